// Stand-in for Minecraft 1.12.2 (net.minecraft.entity): entity base (position, motion, ids, NBT, data manager)
package net.minecraft.entity;

import java.util.UUID;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;
import net.minecraft.world.World;

public abstract class Entity {
    private static int field_70152_a;
    private int field_145783_c = field_70152_a++;
    protected UUID field_96093_i = UUID.randomUUID();
    public World field_70170_p;
    public double field_70165_t, field_70163_u, field_70161_v;
    public double field_70159_w, field_70181_x, field_70179_y;
    public float field_70177_z, field_70125_A;
    public float field_70130_N = 0.6F, field_70131_O = 1.8F;
    public boolean field_70128_L;
    public int field_70173_aa;
    protected EntityDataManager field_70180_af;
    private boolean sneaking;

    public Entity(World world) {
        this.field_70170_p = world;
        this.field_70180_af = new EntityDataManager(this);
        func_70088_a();
    }

    protected abstract void func_70088_a();
    protected abstract void func_70037_a(NBTTagCompound tag);
    protected abstract void func_70014_b(NBTTagCompound tag);

    public EntityDataManager func_184212_Q() { return field_70180_af; }
    public int func_145782_y() { return field_145783_c; }
    /**
     * Also reports the old id to the world, which Minecraft's setter does not do.
     */
    public void func_145769_d(int id) { int old = field_145783_c; field_145783_c = id; if (field_70170_p != null) field_70170_p.entityIdChanged(old, this); }
    public UUID func_110124_au() { return field_96093_i; }
    public void func_184221_a(UUID id) { field_96093_i = id; }
    public void func_70106_y() { field_70128_L = true; }
    /**
     * Kept in a plain field, not in the data-manager flag byte Minecraft uses.
     */
    public boolean func_70093_af() { return sneaking; }
    public void func_70095_a(boolean sneaking) { this.sneaking = sneaking; }
    /**
     * Gives the simple class name, where Minecraft gives a custom or translated entity name.
     */
    public String func_70005_c_() { return getClass().getSimpleName(); }
    /**
     * Always false here, while Minecraft checks for a stored custom name.
     */
    public boolean func_145818_k_() { return false; }
    public ITextComponent func_145748_c_() { return new TextComponentString(func_70005_c_()); }

    public void func_70107_b(double x, double y, double z) { field_70165_t = x; field_70163_u = y; field_70161_v = z; }
    public void func_70080_a(double x, double y, double z, float yaw, float pitch) { func_70107_b(x, y, z); field_70177_z = yaw; field_70125_A = pitch; }
    public void func_70016_h(double x, double y, double z) { field_70159_w = x; field_70181_x = y; field_70179_y = z; }
    public AxisAlignedBB func_174813_aQ() {
        double w = field_70130_N / 2;
        return new AxisAlignedBB(field_70165_t - w, field_70163_u, field_70161_v - w, field_70165_t + w, field_70163_u + field_70131_O, field_70161_v + w);
    }
    public double func_70092_e(double x, double y, double z) { double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z; return dx * dx + dy * dy + dz * dz; }
    public double func_70068_e(Entity e) { return func_70092_e(e.field_70165_t, e.field_70163_u, e.field_70161_v); }
    public double func_174831_c(BlockPos p) { return p.func_177957_d(field_70165_t, field_70163_u, field_70161_v); }
    public EnumFacing func_174811_aO() { return EnumFacing.func_176731_b(MathHelper.func_76128_c(field_70177_z * 4.0F / 360.0F + 0.5D) & 3); }

    public void func_70071_h_() { func_70030_z(); }
    /**
     * Only counts ticks, while Minecraft's version also handles fire, water and portals.
     */
    public void func_70030_z() {
        field_70173_aa++;
    }
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) { return false; }
    public boolean func_70097_a(DamageSource source, float amount) { return false; }
    public EntityItem func_70099_a(ItemStack stack, float offsetY) {
        if (stack.func_190926_b()) return null;
        EntityItem e = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
        e.func_174869_p();
        field_70170_p.func_72838_d(e);
        return e;
    }
}
