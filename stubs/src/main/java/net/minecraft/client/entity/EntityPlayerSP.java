// Stand-in for Minecraft 1.12.2 (net.minecraft.client.entity): the local client player
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

public class EntityPlayerSP extends EntityPlayer {
    public EntityPlayerSP(World world, String name) { super(world, name); }

    /**
     * No close-window packet is sent here, unlike Minecraft.
     */
    public void func_71053_j() {
        this.field_71071_by.func_70437_b(ItemStack.field_190927_a);
        Minecraft.func_71410_x().func_147108_a(null);
    }
}
