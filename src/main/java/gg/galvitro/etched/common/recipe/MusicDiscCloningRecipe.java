package gg.galvitro.etched.common.recipe;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.common.item.BlankMusicDiscItem;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

/**
 * An etched disc with music plus a blank disc gives a copy of the etched disc; the original stays
 * in the grid as the remaining item.
 */
public class MusicDiscCloningRecipe extends SpecialRecipe {

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack source = ItemStack.field_190927_a;
        boolean blank = false;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            // An etched disc with no tracks, a second etched disc or a second blank disc all fall
            // to the last branch and give no result.
            if (stack.func_190926_b())
                continue;
            // Exactly one etched disc that carries music and exactly one blank disc.
            if (stack.func_77973_b() instanceof EtchedMusicDiscItem && source.func_190926_b() && PlayableRecord.getStackTrackCount(stack) > 0)
                source = stack;
            else if (stack.func_77973_b() instanceof BlankMusicDiscItem && !blank)
                blank = true;
            else
                return ItemStack.field_190927_a;
        }
        if (source.func_190926_b() || !blank)
            return ItemStack.field_190927_a;

        ItemStack result = source.func_77946_l();
        // The copy carries the whole tag of the source disc, at a count of one.
        result.func_190920_e(1);
        return result;
    }

    @Override
    public NonNullList<ItemStack> func_179532_b(InventoryCrafting inv) {
        // Every slot but the etched disc's is left empty, so the blank disc leaves nothing behind.
        NonNullList<ItemStack> remaining = NonNullList.func_191197_a(inv.func_70302_i_(), ItemStack.field_190927_a);
        for (int i = 0; i < remaining.size(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            // The etched disc is handed back whole; the blank disc is used up.
            if (stack.func_77973_b() instanceof EtchedMusicDiscItem) {
                ItemStack kept = stack.func_77946_l();
                // The craft takes one disc from this slot; handing one back leaves the grid's
                // etched discs as they were.
                kept.func_190920_e(1);
                remaining.set(i, kept);
            }
        }
        return remaining;
    }
}
