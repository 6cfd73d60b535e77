// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.player): player inventory (main 0-35, armour 36-39, offhand 40) and cursor stack
package net.minecraft.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;

public class InventoryPlayer implements IInventory {
    public final NonNullList<ItemStack> field_70462_a = NonNullList.func_191197_a(36, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_70460_b = NonNullList.func_191197_a(4, ItemStack.field_190927_a);
    public final NonNullList<ItemStack> field_184439_c = NonNullList.func_191197_a(1, ItemStack.field_190927_a);
    private final List<NonNullList<ItemStack>> field_184440_g = Arrays.asList(field_70462_a, field_70460_b, field_184439_c);
    public int field_70461_c;
    public EntityPlayer field_70458_d;
    private ItemStack field_70457_g = ItemStack.field_190927_a;

    public InventoryPlayer(EntityPlayer player) { this.field_70458_d = player; }

    public ItemStack func_70448_g() { return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a; }
    public ItemStack func_70445_o() { return field_70457_g; }
    public void func_70437_b(ItemStack stack) { field_70457_g = stack; }

    private NonNullList<ItemStack> listFor(int[] index) {
        for (NonNullList<ItemStack> l : field_184440_g) { if (index[0] < l.size()) return l; index[0] -= l.size(); }
        return null;
    }
    /**
     * A negative index gives an empty stack here, where Minecraft's lookup would throw.
     */
    public ItemStack func_70301_a(int index) { int[] i = {index}; NonNullList<ItemStack> l = index < 0 ? null : listFor(i); return l == null ? ItemStack.field_190927_a : l.get(i[0]); }
    public void func_70299_a(int index, ItemStack stack) { int[] i = {index}; NonNullList<ItemStack> l = index < 0 ? null : listFor(i); if (l != null) l.set(i[0], stack); }
    public ItemStack func_70298_a(int index, int count) {
        ItemStack s = func_70301_a(index);
        return s.func_190926_b() || count <= 0 ? ItemStack.field_190927_a : s.func_77979_a(count);
    }
    public ItemStack func_70304_b(int index) { ItemStack s = func_70301_a(index); func_70299_a(index, ItemStack.field_190927_a); return s; }
    public int func_70302_i_() { return 41; }
    public boolean func_191420_l() { for (int i = 0; i < 41; i++) if (!func_70301_a(i).func_190926_b()) return false; return true; }
    public int func_70297_j_() { return 64; }
    public void func_70296_d() { }
    /**
     * Checks only that the owner is alive, while Minecraft also needs the player within 8 blocks.
     */
    public boolean func_70300_a(EntityPlayer p) { return !field_70458_d.field_70128_L; }
    public void func_174889_b(EntityPlayer p) { }
    public void func_174886_c(EntityPlayer p) { }
    public boolean func_94041_b(int i, ItemStack s) { return true; }
    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int v) { }
    public int func_174890_g() { return 0; }
    public void func_174888_l() { for (NonNullList<ItemStack> l : field_184440_g) l.clear(); }
    public String func_70005_c_() { return "container.inventory"; }
    public boolean func_145818_k_() { return false; }
    public ITextComponent func_145748_c_() { return new TextComponentTranslation(func_70005_c_()); }

    public boolean func_70441_a(ItemStack stack) {
        if (stack.func_190926_b()) return false;
        // Merges into the main slots in index order, while Minecraft tries the selected and
        // offhand stacks first.
        for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
            for (int i = 0; i < field_70462_a.size() && !stack.func_190926_b(); i++) {
                ItemStack s = field_70462_a.get(i);
                if (pass == 0 && !s.func_190926_b() && ItemStack.func_179545_c(s, stack) && ItemStack.func_77970_a(s, stack) && s.func_77985_e()) {
                    int n = Math.min(stack.func_190916_E(), s.func_77976_d() - s.func_190916_E());
                    if (n > 0) { s.func_190917_f(n); stack.func_190918_g(n); }
                } else if (pass == 1 && s.func_190926_b()) {
                    field_70462_a.set(i, stack.func_77946_l());
                    stack.func_190920_e(0);
                }
            }
        }
        return stack.func_190926_b();
    }

    public void func_70429_k() {
        int slot = 0;
        for (NonNullList<ItemStack> l : field_184440_g) for (int i = 0; i < l.size(); i++, slot++) {
            ItemStack s = l.get(i);
            // Selection counts only in the main list, while Minecraft compares the index alone
            // across all lists.
            if (!s.func_190926_b()) s.func_77973_b().func_77663_a(s, field_70458_d.field_70170_p, field_70458_d, i, l == field_70462_a && field_70461_c == i);
        }
    }
}
