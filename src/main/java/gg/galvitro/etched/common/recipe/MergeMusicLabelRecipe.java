package gg.galvitro.etched.common.recipe;

import gg.galvitro.etched.common.item.ComplexMusicLabelItem;
import gg.galvitro.etched.common.item.MusicLabelItem;
import gg.galvitro.etched.common.item.SimpleMusicLabelItem;
import gg.galvitro.etched.core.registry.EtchedItems;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;

/**
 * Two music labels anywhere in the grid make one complex label: the first label (in slot order)
 * gives the primary colour, the second the secondary colour.
 */
public class MergeMusicLabelRecipe extends SpecialRecipe {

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
            // Slot order decides which label is first.
            if (first.func_190926_b())
                first = stack;
            else
                second = stack;
        }
        // A single label is no recipe.
        if (second.func_190926_b())
            return ItemStack.field_190927_a;

        // The result is always a new complex label; only colours, title and author come from the
        // inputs.
        ItemStack result = new ItemStack(EtchedItems.COMPLEX_MUSIC_LABEL);
        ComplexMusicLabelItem.setColor(result, MusicLabelItem.getColor(first), MusicLabelItem.getColor(second));
        // Title and author carry over from the first label that has them.
        SimpleMusicLabelItem.setTitle(result, SimpleMusicLabelItem.getTitle(first).isEmpty() ? SimpleMusicLabelItem.getTitle(second) : SimpleMusicLabelItem.getTitle(first));
        // Title and author are chosen separately, so they can come from different labels.
        SimpleMusicLabelItem.setAuthor(result, SimpleMusicLabelItem.getAuthor(first).isEmpty() ? SimpleMusicLabelItem.getAuthor(second) : SimpleMusicLabelItem.getAuthor(first));
        return result;
    }
}
