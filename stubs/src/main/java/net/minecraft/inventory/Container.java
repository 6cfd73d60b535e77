// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory): container with slots, slot clicks (mixin hook at HEAD), merging and change detection
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.fml.common.StandInMixins;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public abstract class Container {
    public NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
    public List<Slot> field_75151_b = new ArrayList<>();
    public int field_75152_c;
    protected List<IContainerListener> field_75149_d = new ArrayList<>();

    protected Slot func_75146_a(Slot slot) {
        slot.field_75222_d = field_75151_b.size();
        field_75151_b.add(slot);
        field_75153_a.add(ItemStack.field_190927_a);
        return slot;
    }
    public Slot func_75139_a(int index) { return field_75151_b.get(index); }
    public abstract boolean func_75145_c(EntityPlayer player);
    public ItemStack func_82846_b(EntityPlayer player, int index) { return ItemStack.field_190927_a; }
    public boolean func_75140_a(EntityPlayer player, int id) { return false; }
    public void func_75137_b(int id, int value) { }
    public void func_75130_a(IInventory inventory) { func_75142_b(); }

    /**
     * A listener that is already present is silently ignored here, while vanilla Container throws
     * IllegalArgumentException for it.
     */
    public void func_75132_a(IContainerListener listener) {
        if (field_75149_d.contains(listener)) return;
        field_75149_d.add(listener);
        NonNullList<ItemStack> list = NonNullList.func_191196_a();
        for (Slot s : field_75151_b) list.add(s.func_75211_c());
        listener.func_71110_a(this, list);
        func_75142_b();
    }

    public void func_75142_b() {
        for (int i = 0; i < field_75151_b.size(); i++) {
            ItemStack now = field_75151_b.get(i).func_75211_c();
            if (!ItemStack.func_77989_b(field_75153_a.get(i), now)) {
                ItemStack copy = now.func_77946_l();
                field_75153_a.set(i, copy);
                for (IContainerListener l : field_75149_d) l.func_71111_a(this, i, copy);
            }
        }
    }

    public void func_75134_a(EntityPlayer player) {
        InventoryPlayer inv = player.field_71071_by;
        if (!inv.func_70445_o().func_190926_b()) {
            player.func_71019_a(inv.func_70445_o(), false);
            inv.func_70437_b(ItemStack.field_190927_a);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) { return (T) o; }

    public ItemStack func_184996_a(int slotId, int dragType, ClickType clickType, EntityPlayer player) {
        CallbackInfoReturnable<ItemStack> cir = cast(StandInMixins.runReturnable(this, "func_184996_a", "HEAD", null, slotId, dragType, clickType, player));
        if (cir != null && cir.isCancelled()) return cir.getReturnValue();
        ItemStack ret = ItemStack.field_190927_a;
        InventoryPlayer inv = player.field_71071_by;
        // Only drag types 0 and 1 are acted on. Any other drag type returns an empty stack and
        // moves nothing. This stub knows just PICKUP and QUICK_MOVE, while vanilla also handles
        // drag-painting, hotbar swaps, cloning, throwing and double-click collecting.
        if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (dragType == 0 || dragType == 1)) {
            if (slotId == -999) {
                if (!inv.func_70445_o().func_190926_b()) {
                    if (dragType == 0) { player.func_71019_a(inv.func_70445_o(), true); inv.func_70437_b(ItemStack.field_190927_a); }
                    else player.func_71019_a(inv.func_70445_o().func_77979_a(1), true);
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0) return ItemStack.field_190927_a;
                Slot slot = field_75151_b.get(slotId);
                if (slot == null || !slot.func_82869_a(player)) return ItemStack.field_190927_a;
                for (ItemStack s = func_82846_b(player, slotId); !s.func_190926_b() && ItemStack.func_179545_c(slot.func_75211_c(), s); s = func_82846_b(player, slotId)) ret = s.func_77946_l();
            } else {
                if (slotId < 0) return ItemStack.field_190927_a;
                Slot slot = field_75151_b.get(slotId);
                if (slot == null) return ret;
                ItemStack slotStack = slot.func_75211_c(), held = inv.func_70445_o();
                if (!slotStack.func_190926_b()) ret = slotStack.func_77946_l();
                if (slotStack.func_190926_b()) {
                    if (!held.func_190926_b() && slot.func_75214_a(held)) {
                        int n = Math.min(dragType == 0 ? held.func_190916_E() : 1, slot.func_178170_b(held));
                        slot.func_75215_d(held.func_77979_a(n));
                    }
                } else if (slot.func_82869_a(player)) {
                    if (held.func_190926_b()) {
                        int k = dragType == 0 ? slotStack.func_190916_E() : (slotStack.func_190916_E() + 1) / 2;
                        inv.func_70437_b(slot.func_75209_a(k));
                        if (slotStack.func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
                        slot.func_190901_a(player, inv.func_70445_o());
                    } else if (slot.func_75214_a(held)) {
                        if (ItemStack.func_179545_c(slotStack, held) && ItemStack.func_77970_a(slotStack, held)) {
                            int k = dragType == 0 ? held.func_190916_E() : 1;
                            k = Math.min(k, Math.min(slot.func_178170_b(held), held.func_77976_d()) - slotStack.func_190916_E());
                            if (k > 0) { held.func_190918_g(k); slotStack.func_190917_f(k); }
                        } else if (held.func_190916_E() <= slot.func_178170_b(held)) {
                            slot.func_75215_d(held);
                            inv.func_70437_b(slotStack);
                        }
                    } else if (ItemStack.func_179545_c(slotStack, held) && held.func_77976_d() > 1 && ItemStack.func_77970_a(slotStack, held)) {
                        int j = slotStack.func_190916_E();
                        if (j + held.func_190916_E() <= held.func_77976_d()) {
                            held.func_190917_f(j);
                            if (slot.func_75209_a(j).func_190926_b() || slot.func_75211_c().func_190926_b()) slot.func_75215_d(ItemStack.field_190927_a);
                            slot.func_190901_a(player, inv.func_70445_o());
                        }
                    }
                }
                slot.func_75218_e();
            }
        }
        return ret;
    }

    protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.func_77985_e()) {
            for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = field_75151_b.get(i);
                ItemStack s = slot.func_75211_c();
                if (!s.func_190926_b() && ItemStack.func_179545_c(stack, s) && ItemStack.func_77970_a(stack, s)) {
                    int max = Math.min(slot.func_178170_b(stack), stack.func_77976_d());
                    int total = s.func_190916_E() + stack.func_190916_E();
                    if (total <= max) { stack.func_190920_e(0); s.func_190920_e(total); slot.func_75218_e(); moved = true; }
                    else if (s.func_190916_E() < max) { stack.func_190918_g(max - s.func_190916_E()); s.func_190920_e(max); slot.func_75218_e(); moved = true; }
                }
            }
        }
        // Vanilla stops after filling the first empty slot. This pass keeps placing into further
        // empty slots while any of the stack is left, so with a slot limit of 1 a stack of 3 fills
        // three empty slots in one call.
        for (int i = reverse ? end - 1 : start; !stack.func_190926_b() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
            Slot slot = field_75151_b.get(i);
            if (slot.func_75211_c().func_190926_b() && slot.func_75214_a(stack)) {
                int n = Math.min(stack.func_190916_E(), slot.func_178170_b(stack));
                slot.func_75215_d(stack.func_77979_a(n));
                slot.func_75218_e();
                moved = true;
            }
        }
        return moved;
    }

    public static int func_94526_b(IInventory inv) {
        if (inv == null) return 0;
        int filled = 0;
        float f = 0.0F;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack s = inv.func_70301_a(i);
            if (!s.func_190926_b()) { f += s.func_190916_E() / (float) Math.min(inv.func_70297_j_(), s.func_77976_d()); filled++; }
        }
        f = f / inv.func_70302_i_();
        return MathHelper.func_76141_d(f * 14.0F) + (filled > 0 ? 1 : 0);
    }
}
