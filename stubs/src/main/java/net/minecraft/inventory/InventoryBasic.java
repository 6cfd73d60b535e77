// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory): plain list-backed inventory
package net.minecraft.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

/**
 * A list-backed inventory that drops the customName flag. func_145818_k_ therefore always gives
 * false and the display name is always literal text, while vanilla keeps the flag and translates
 * the title when it is unset.
 */
public class InventoryBasic implements IInventory {
    private final String title;
    protected final NonNullList<ItemStack> field_70482_c;

    public InventoryBasic(String title, boolean customName, int size) { this.title = title; this.field_70482_c = NonNullList.func_191197_a(size, ItemStack.field_190927_a); }
    public int func_70302_i_() { return field_70482_c.size(); }
    public boolean func_191420_l() { for (ItemStack s : field_70482_c) if (!s.func_190926_b()) return false; return true; }
    public ItemStack func_70301_a(int i) { return i >= 0 && i < field_70482_c.size() ? field_70482_c.get(i) : ItemStack.field_190927_a; }
    public ItemStack func_70298_a(int i, int n) { ItemStack s = ItemStackHelper.func_188382_a(field_70482_c, i, n); if (!s.func_190926_b()) func_70296_d(); return s; }
    public ItemStack func_70304_b(int i) { return ItemStackHelper.func_188383_a(field_70482_c, i); }
    public void func_70299_a(int i, ItemStack s) { field_70482_c.set(i, s); if (!s.func_190926_b() && s.func_190916_E() > func_70297_j_()) s.func_190920_e(func_70297_j_()); func_70296_d(); }
    public int func_70297_j_() { return 64; }
    /**
     * Empty here, so changes reach no listener; vanilla InventoryBasic notifies its registered
     * change listeners.
     */
    public void func_70296_d() { }
    public boolean func_70300_a(EntityPlayer p) { return true; }
    public void func_174889_b(EntityPlayer p) { }
    public void func_174886_c(EntityPlayer p) { }
    public boolean func_94041_b(int i, ItemStack s) { return true; }
    public int func_174887_a_(int id) { return 0; }
    public void func_174885_b(int id, int v) { }
    public int func_174890_g() { return 0; }
    public void func_174888_l() { field_70482_c.clear(); }
    public String func_70005_c_() { return title; }
    public boolean func_145818_k_() { return false; }
    public ITextComponent func_145748_c_() { return new TextComponentString(title); }
}
