// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.item): dropped item stack
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public class EntityItem extends Entity {
    private ItemStack item = ItemStack.field_190927_a;
    private int pickupDelay;

    public EntityItem(World world) { super(world); field_70130_N = 0.25F; field_70131_O = 0.25F; }
    public EntityItem(World world, double x, double y, double z, ItemStack stack) { this(world); func_70107_b(x, y, z); item = stack; }

    protected void func_70088_a() { }
    protected void func_70037_a(NBTTagCompound tag) { item = new ItemStack(tag.func_74775_l("Item")); }
    protected void func_70014_b(NBTTagCompound tag) { tag.func_74782_a("Item", item.func_77955_b(new NBTTagCompound())); }
    public ItemStack func_92059_d() { return item; }
    public void func_174869_p() { pickupDelay = 10; }
    public void func_174867_a(int ticks) { pickupDelay = ticks; }
    /**
     * Only counts down the pickup delay and removes empty stacks, while Minecraft also moves,
     * merges and despawns the item.
     */
    public void func_70071_h_() { super.func_70071_h_(); if (pickupDelay > 0 && pickupDelay != 32767) pickupDelay--; if (item.func_190926_b()) func_70106_y(); }
}
