// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.player): server player (window ids, container upkeep)
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public NetHandlerPlayServer field_71135_a;

    public EntityPlayerMP(WorldServer world, String name) { super(world, name); }

    public WorldServer func_71121_q() { return (WorldServer) field_70170_p; }
    public void func_70071_h_() { super.func_70071_h_(); field_71070_bA.func_75142_b(); }
}
