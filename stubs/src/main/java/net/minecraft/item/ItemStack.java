// Stand-in for Minecraft 1.12.2 (net.minecraft.item): stack of items with count, metadata and NBT
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.block.Block;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagCompound;

/**
 * Minecraft also counts a stack as empty when its damage is above 65535; this stub checks only the
 * EMPTY instance, the item and the count.
 */
public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);
    private final Item field_151002_e;
    private int field_77994_a;
    private int field_77991_e;
    private NBTTagCompound field_77990_d;

    public ItemStack(Block block) { this(Item.func_150898_a(block)); }
    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }
    public ItemStack(Item item, int count, int meta) { this(item, count, meta, null); }
    public ItemStack(Item item, int count, int meta, NBTTagCompound tag) { this.field_151002_e = item; this.field_77994_a = count; this.field_77991_e = Math.max(0, meta); this.field_77990_d = tag; }
    public ItemStack(NBTTagCompound tag) {
        Item item = Item.func_111206_d(tag.func_74779_i("id"));
        this.field_151002_e = item;
        this.field_77994_a = tag.func_74771_c("Count");
        this.field_77991_e = Math.max(0, tag.func_74765_d("Damage"));
        if (tag.func_150297_b("tag", 10)) this.field_77990_d = tag.func_74775_l("tag");
    }

    public boolean func_190926_b() { return this == field_190927_a || field_151002_e == null || field_151002_e == Items.field_190931_a || field_77994_a <= 0; }
    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : field_151002_e; }
    public int func_190916_E() { return func_190926_b() ? 0 : field_77994_a; }
    public void func_190920_e(int count) { field_77994_a = count; }
    public void func_190917_f(int n) { func_190920_e(field_77994_a + n); }
    public void func_190918_g(int n) { func_190917_f(-n); }
    public int func_77960_j() { return field_77991_e; }
    public int func_77976_d() { return func_77973_b().getItemStackLimit(this); }
    public boolean func_77985_e() { return func_77976_d() > 1; }

    public boolean func_77942_o() { return !func_190926_b() && field_77990_d != null; }
    public NBTTagCompound func_77978_p() { return field_77990_d; }
    public void func_77982_d(NBTTagCompound tag) { field_77990_d = tag; }
    public NBTTagCompound func_179543_a(String key) { return field_77990_d != null && field_77990_d.func_150297_b(key, 10) ? field_77990_d.func_74775_l(key) : null; }
    public NBTTagCompound func_190925_c(String key) {
        if (field_77990_d != null && field_77990_d.func_150297_b(key, 10)) return field_77990_d.func_74775_l(key);
        NBTTagCompound sub = new NBTTagCompound();
        func_77983_a(key, sub);
        return sub;
    }
    public void func_77983_a(String key, NBTBase value) { if (field_77990_d == null) field_77990_d = new NBTTagCompound(); field_77990_d.func_74782_a(key, value); }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        return new ItemStack(field_151002_e, field_77994_a, field_77991_e, field_77990_d == null ? null : field_77990_d.func_74737_b());
    }
    public ItemStack func_77979_a(int amount) {
        int n = Math.min(amount, func_190916_E());
        ItemStack split = func_77946_l();
        split.func_190920_e(n);
        func_190918_g(n);
        return split;
    }
    public NBTTagCompound func_77955_b(NBTTagCompound tag) {
        tag.func_74778_a("id", String.valueOf(func_77973_b().getRegistryName()));
        tag.func_74774_a("Count", (byte) field_77994_a);
        tag.func_74777_a("Damage", (short) field_77991_e);
        if (field_77990_d != null) tag.func_74782_a("tag", field_77990_d.func_74737_b());
        return tag;
    }

    /**
     * Only display.Name is read here, while Minecraft also translates a display.LocName key before
     * falling back to the item's own name.
     */
    public String func_82833_r() {
        NBTTagCompound display = func_179543_a("display");
        return display != null && display.func_150297_b("Name", 8) ? display.func_74779_i("Name") : func_77973_b().func_77653_i(this);
    }
    /**
     * Only the name and the item's own lines are listed, while Minecraft also adds rarity colour,
     * enchantments, lore, attribute modifiers and advanced-mode details.
     */
    public List<String> func_82840_a(EntityPlayer player, ITooltipFlag flag) {
        List<String> list = new ArrayList<>();
        list.add(func_82833_r());
        func_77973_b().func_77624_a(this, player == null ? null : player.field_70170_p, list, flag);
        return list;
    }

    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return Objects.equals(a.field_77990_d, b.field_77990_d);
    }
    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.field_77994_a == b.field_77994_a && func_179545_c(a, b) && func_77970_a(a, b);
    }
    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        if (a == b) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.field_151002_e == b.field_151002_e && a.field_77991_e == b.field_77991_e;
    }
    /**
     * Prints the registry name and any tag, where Minecraft prints the unlocalized name and no
     * tag.
     */
    public String toString() { return field_77994_a + "x" + func_77973_b().getRegistryName() + "@" + field_77991_e + (field_77990_d == null ? "" : field_77990_d.toString()); }
}
