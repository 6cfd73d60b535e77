// Stand-in for Minecraft 1.12.2 (net.minecraft.client.multiplayer): the client world (isRemote true)
package net.minecraft.client.multiplayer;

import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.world.World;

public class WorldClient extends World {
    public WorldClient() {
        super(true);
        func_72954_a(new RenderGlobal());
    }
}
