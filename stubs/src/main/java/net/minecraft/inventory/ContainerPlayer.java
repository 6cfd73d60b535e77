// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory): the player's own inventory container (vanilla slot numbering)
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;

public class ContainerPlayer extends Container {
    public InventoryCrafting field_75181_e = new InventoryCrafting(this, 2, 2);
    public IInventory field_75179_f = new InventoryBasic("Result", false, 1);

    public ContainerPlayer(InventoryPlayer inv, boolean localWorld, EntityPlayer player) {
        func_75146_a(new Slot(field_75179_f, 0, 154, 28));
        for (int i = 0; i < 4; i++) func_75146_a(new Slot(field_75181_e, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int k = 0; k < 4; k++) func_75146_a(new Slot(inv, 39 - k, 8, 8 + k * 18));
        for (int l = 0; l < 3; l++) for (int j = 0; j < 9; j++) func_75146_a(new Slot(inv, j + (l + 1) * 9, 8 + j * 18, 84 + l * 18));
        for (int i = 0; i < 9; i++) func_75146_a(new Slot(inv, i, 8 + i * 18, 142));
        func_75146_a(new Slot(inv, 40, 77, 62));
    }

    public boolean func_75145_c(EntityPlayer player) { return true; }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        Slot slot = field_75151_b.get(index);
        if (slot == null || !slot.func_75216_d()) return ItemStack.field_190927_a;
        ItemStack stack = slot.func_75211_c(), copy = stack.func_77946_l();
        // Routing goes by index range only. The result slot merges forward rather than in reverse
        // as in vanilla, and armour or shields are never sent to their equipment slots.
        boolean ok = index >= 9 && index < 36 ? func_75135_a(stack, 36, 45, false) : index >= 36 && index < 45 ? func_75135_a(stack, 9, 36, false) : func_75135_a(stack, 9, 45, false);
        if (!ok) return ItemStack.field_190927_a;
        if (stack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a); else slot.func_75218_e();
        if (stack.func_190916_E() == copy.func_190916_E()) return ItemStack.field_190927_a;
        slot.func_190901_a(player, stack);
        return copy;
    }
}
