// Stand-in for Minecraft 1.12.2 (net.minecraft.entity): living entities (hands, health, jukebox partying)
package net.minecraft.entity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumHandSide;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class EntityLivingBase extends Entity {
    private final NonNullList<ItemStack> handInventory = NonNullList.func_191197_a(2, ItemStack.field_190927_a);
    protected float health = 20.0F;

    public EntityLivingBase(World world) { super(world); }

    protected void func_70088_a() { }
    protected void func_70037_a(NBTTagCompound tag) { }
    protected void func_70014_b(NBTTagCompound tag) { }

    public ItemStack func_184586_b(EnumHand hand) { return handInventory.get(hand.ordinal()); }
    public void func_184611_a(EnumHand hand, ItemStack stack) { handInventory.set(hand.ordinal(), stack); }
    public ItemStack func_184614_ca() { return func_184586_b(EnumHand.MAIN_HAND); }
    public ItemStack func_184592_cb() { return func_184586_b(EnumHand.OFF_HAND); }
    public EnumHandSide func_184591_cq() { return EnumHandSide.RIGHT; }
    public void func_191987_a(BlockPos pos, boolean partying) { }
    @Override
    public void func_70071_h_() { super.func_70071_h_(); func_70636_d(); }
    public void func_70636_d() { }

    @Override
    public boolean func_70097_a(DamageSource source, float amount) {
        if (field_70170_p.field_72995_K || field_70128_L) return false;
        // Takes the full amount off health, without Minecraft's armour, hurt-cooldown and
        // invulnerability checks.
        health -= amount;
        if (health <= 0) func_70645_a(source);
        return true;
    }
    /**
     * Removes the entity at once, where Minecraft plays a death animation first.
     */
    public void func_70645_a(DamageSource source) { func_70106_y(); }
}
