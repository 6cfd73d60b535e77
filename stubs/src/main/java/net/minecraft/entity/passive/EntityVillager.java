// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.passive): villager trade lists (no villager mob here)
package net.minecraft.entity.passive;

import java.util.Random;
import net.minecraft.entity.IMerchant;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.village.MerchantRecipe;
import net.minecraft.village.MerchantRecipeList;

public class EntityVillager {
    public interface ITradeList {
        void func_190888_a(IMerchant merchant, MerchantRecipeList recipes, Random random);
    }

    public static class PriceInfo {
        private final int min, max;

        public PriceInfo(int min, int max) { this.min = min; this.max = max; }
        public int func_179412_a(Random rand) { return min >= max ? min : min + rand.nextInt(max - min + 1); }
    }

    public static class ListItemForEmeralds implements ITradeList {
        public ItemStack field_179403_a;
        public PriceInfo field_179402_b;

        public ListItemForEmeralds(ItemStack stack, PriceInfo price) { field_179403_a = stack; field_179402_b = price; }
        public void func_190888_a(IMerchant merchant, MerchantRecipeList recipes, Random random) {
            int price = field_179402_b == null ? 1 : field_179402_b.func_179412_a(random);
            ItemStack sell = field_179403_a.func_77946_l();
            ItemStack buy = new ItemStack(Items.field_151166_bC, price < 0 ? 1 : price);
            if (price < 0) sell.func_190920_e(-price);
            recipes.add(new MerchantRecipe(buy, sell));
        }
    }

    public static class EmeraldForItems implements ITradeList {
        public Item field_179405_a;
        public PriceInfo field_179404_b;

        public EmeraldForItems(Item item, PriceInfo price) { field_179405_a = item; field_179404_b = price; }
        public void func_190888_a(IMerchant merchant, MerchantRecipeList recipes, Random random) {
            int count = field_179404_b == null ? 1 : field_179404_b.func_179412_a(random);
            recipes.add(new MerchantRecipe(new ItemStack(field_179405_a, count), new ItemStack(Items.field_151166_bC)));
        }
    }
}
