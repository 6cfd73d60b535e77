// Stand-in for Minecraft 1.12.2 (net.minecraft.world): server world; its tasks run on the server's queue
package net.minecraft.world;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.IThreadListener;

public class WorldServer extends World implements IThreadListener {
    public WorldServer(MinecraftServer server) { super(false); this.server = server; }
    public void func_152344_a(Runnable task) { server.func_152344_a(task); }
}
