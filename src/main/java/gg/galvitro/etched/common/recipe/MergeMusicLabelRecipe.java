package gg.galvitro.etched.common.recipe;

import gg.galvitro.etched.common.item.ComplexMusicLabelItem;
import gg.galvitro.etched.common.item.MusicLabelItem;
import gg.galvitro.etched.common.item.SimpleMusicLabelItem;
import gg.galvitro.etched.core.registry.EtchedItems;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * Two music labels anywhere in the grid make one complex label: the first label (in slot order)
 * gives the primary colour, the second the secondary colour.
 */
public class MergeMusicLabelRecipe extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
        return !this.func_77572_b(inv).func_190926_b();
    }

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack first = ItemStack.field_190927_a;
        ItemStack second = ItemStack.field_190927_a;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack.func_190926_b())
                continue;
            // Anything but a simple music label, or a third label, spoils the recipe.
            if (!(stack.func_77973_b() instanceof MusicLabelItem) || !second.func_190926_b())
                return ItemStack.field_190927_a;
            if (first.func_190926_b())
                first = stack;
            else
                second = stack;
        }
        if (second.func_190926_b())
            return ItemStack.field_190927_a;

        ItemStack result = new ItemStack(EtchedItems.COMPLEX_MUSIC_LABEL);
        ComplexMusicLabelItem.setColor(result, MusicLabelItem.getColor(first), MusicLabelItem.getColor(second));
        // Title and author carry over from the first label that has them.
        SimpleMusicLabelItem.setTitle(result, SimpleMusicLabelItem.getTitle(first).isEmpty() ? SimpleMusicLabelItem.getTitle(second) : SimpleMusicLabelItem.getTitle(first));
        SimpleMusicLabelItem.setAuthor(result, SimpleMusicLabelItem.getAuthor(first).isEmpty() ? SimpleMusicLabelItem.getAuthor(second) : SimpleMusicLabelItem.getAuthor(first));
        return result;
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        return width * height >= 2;
    }

    @Override
    public ItemStack func_77571_b() {
        return ItemStack.field_190927_a;
    }

    @Override
    public boolean func_192399_d() {
        // Special recipe: the result depends on the inputs, so the recipe book does not list it.
        return true;
    }
}
