/*
 * Helpers for container-style items that locate a stack in a player's inventory by matching the
 * item and the ItemStack comparison rather than the count.
 */
package gg.galvitro.etched.common.item;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public interface ContainerItem {

    static boolean isSameItem(ItemStack first, ItemStack second) {
        // Needs the same item and a passing static ItemStack comparison; stack counts play no
        // part.
        return first.func_77973_b() == second.func_77973_b() && ItemStack.func_77970_a(first, second);
    }

    static int findSlotMatchingItem(InventoryPlayer inventory, ItemStack stack) {
        // Scans the list in order, skips empty slots, and returns the first matching index, or -1
        // when none matches.
        for (int i = 0; i < inventory.field_70462_a.size(); ++i) {
            ItemStack slotStack = inventory.field_70462_a.get(i);
            if (!slotStack.func_190926_b() && ContainerItem.isSameItem(stack, slotStack)) {
                return i;
            }
        }
        return -1;
    }
}
