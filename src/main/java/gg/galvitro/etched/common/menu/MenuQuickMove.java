/*
 * Shared shift-click logic for menus: it takes the stack in the slot at index and hands it to a
 * caller-supplied Mover with a target range, then updates the slot and returns a copy of the stack
 * as it was before the move. Slots below containerSlots move into the rest of the list; all others
 * move into those first slots.
 */
package gg.galvitro.etched.common.menu;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

final class MenuQuickMove {

    private MenuQuickMove() {
    }

    static ItemStack move(List<Slot> slots, EntityPlayer player, int index, int containerSlots, Mover mover) {
        // An out-of-range index or an empty slot yields the empty stack, meaning nothing moved.
        if (index < 0 || index >= slots.size()) {
            return ItemStack.field_190927_a;
        }

        Slot slot = slots.get(index);
        if (!slot.func_75216_d()) {
            return ItemStack.field_190927_a;
        }

        ItemStack stack = slot.func_75211_c();
        ItemStack copy = stack.func_77946_l();
        int start;
        int end;
        // For example, with 9 container slots and 45 slots in all, index 3 targets 9 to 45 with
        // reverse true, and index 20 targets 0 to 9.
        if (index < containerSlots) {
            start = containerSlots;
            end = slots.size();
        } else {
            start = 0;
            end = containerSlots;
        }

        if (!mover.move(stack, start, end, index < containerSlots)) {
            return ItemStack.field_190927_a;
        }

        if (stack.func_190926_b()) {
            slot.func_75215_d(ItemStack.field_190927_a);
        } else {
            slot.func_75218_e();
        }

        // An unchanged count means the Mover placed nothing, so the empty stack is returned and
        // the slot's take hook is not called.
        if (stack.func_190916_E() == copy.func_190916_E()) {
            return ItemStack.field_190927_a;
        }

        slot.func_190901_a(player, stack);
        return copy;
    }

    interface Mover {
        boolean move(ItemStack stack, int start, int end, boolean reverse);
    }
}
