// Stand-in for Minecraft 1.12.2 (net.minecraft.tileentity): hopper-style insertion into an inventory (no hopper block here)
package net.minecraft.tileentity;

import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;

public class TileEntityHopper {
    public static ItemStack func_174918_a(IInventory source, IInventory dest, ItemStack stack, EnumFacing side) {
        if (dest instanceof ISidedInventory sided && side != null) {
            for (int slot : sided.func_180463_a(side)) { if (stack.func_190926_b()) break; stack = insert(source, dest, stack, slot, side); }
        } else {
            for (int i = 0; i < dest.func_70302_i_() && !stack.func_190926_b(); i++) stack = insert(source, dest, stack, i, side);
        }
        return stack;
    }

    private static ItemStack insert(IInventory source, IInventory dest, ItemStack stack, int index, EnumFacing side) {
        if (!dest.func_94041_b(index, stack) || dest instanceof ISidedInventory s && !s.func_180462_a(index, stack, side)) return stack;
        ItemStack there = dest.func_70301_a(index);
        boolean moved = false;
        if (there.func_190926_b()) {
            dest.func_70299_a(index, stack);
            stack = ItemStack.field_190927_a;
            moved = true;
        } else if (ItemStack.func_179545_c(there, stack) && ItemStack.func_77970_a(there, stack) && there.func_190916_E() < Math.min(there.func_77976_d(), dest.func_70297_j_())) {
            int n = Math.min(stack.func_190916_E(), Math.min(there.func_77976_d(), dest.func_70297_j_()) - there.func_190916_E());
            stack.func_190918_g(n);
            there.func_190917_f(n);
            moved = n > 0;
        }
        if (moved) dest.func_70296_d();
        return stack;
    }
}
