/*
 * Checks the villager trades of the first career of the etched:bard profession. For each of five
 * levels, every trade generator fills a new recipe list, and the size of that list must match an
 * expected count. Each recipe's two stacks must be non-empty and must hold an item found in the
 * item registry.
 */
package gg.galvitro.etched;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Random;
import net.minecraft.entity.passive.EntityVillager.ITradeList;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.village.*;
import net.minecraftforge.fml.common.registry.*;
import org.junit.jupiter.api.Test;

class BardTest {
    @Test
    void bardTrades() {
        StandInGame.start();
        VillagerRegistry.VillagerCareer career = ForgeRegistries.VILLAGER_PROFESSIONS.getValue(new ResourceLocation("etched:bard")).getCareer(0);
        assertEquals("etched:bard", career.getName());
        // Holds the expected recipe counts by level, where index 0 is level 1. A null trade list
        // is skipped, so it counts as zero recipes.
        int[] counts = {5, 2, 0, 3, 1};
        for (int level = 0; level < 5; level++) {
            MerchantRecipeList list = new MerchantRecipeList();
            List<ITradeList> trades = career.getTrades(level);
            if (trades != null)
                trades.forEach(t -> t.func_190888_a(null, list, new Random()));
            assertEquals(counts[level], list.size(), "level " + (level + 1));
            for (MerchantRecipe r : list)
                for (ItemStack s : new ItemStack[]{r.func_77394_a(), r.func_77397_d()})
                    assertTrue(!s.func_190926_b() && ForgeRegistries.ITEMS.getValuesCollection().contains(s.func_77973_b()), "level " + (level + 1) + ": " + s);
        }
    }
}
