// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.item): minecart with plain rail movement and activator rail passes
package net.minecraft.entity.item;

import net.minecraft.block.BlockRailPowered;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityMinecart extends Entity {
    private BlockPos lastActivator;

    public EntityMinecart(World world) { super(world); field_70130_N = 0.98F; field_70131_O = 0.7F; }
    public EntityMinecart(World world, double x, double y, double z) { this(world); func_70107_b(x, y, z); }


    public abstract Type func_184264_v();
    public IBlockState func_180457_u() { return Blocks.field_150350_a.func_176223_P(); }
    public ItemStack getCartItem() { return new ItemStack(Items.field_151143_au); }
    public void func_96095_a(int x, int y, int z, boolean receivingPower) { }
    protected void func_70088_a() { }
    protected void func_70037_a(NBTTagCompound tag) { }
    protected void func_70014_b(NBTTagCompound tag) { }

    public void func_94095_a(DamageSource source) {
        func_70106_y();
        if (field_70170_p.func_82736_K().func_82766_b("doEntityDrops")) func_70099_a(new ItemStack(Items.field_151143_au), 0.0F);
    }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || field_70128_L) return false;
        // Any hit breaks the cart, where Minecraft adds up damage until it passes 40.
        if (source.func_76346_g() instanceof EntityPlayer p && p.field_71075_bZ.field_75098_d) func_70106_y();
        else func_94095_a(source);
        return true;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Plain friction with vertical motion zeroed, while Minecraft follows rails and applies
        // gravity.
        field_70159_w *= 0.96; field_70179_y *= 0.96; field_70181_x = 0;
        func_70107_b(field_70165_t + field_70159_w, field_70163_u, field_70161_v + field_70179_y);
        if (field_70170_p.field_72995_K) return;
        BlockPos pos = new BlockPos(this);
        IBlockState state = field_70170_p.func_180495_p(pos);
        if (state.func_177230_c() == Blocks.field_150408_cc) {
            // Fires only when the cart reaches a new activator rail, while Minecraft calls this
            // every tick the cart is on one.
            if (!pos.equals(lastActivator)) func_96095_a(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), state.func_177229_b(BlockRailPowered.field_176569_M));
            lastActivator = pos;
        } else lastActivator = null;
    }

    public enum Type { SPAWNER }

}
