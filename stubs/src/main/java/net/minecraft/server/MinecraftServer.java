// Stand-in for Minecraft 1.12.2 (net.minecraft.server): server with its task queue and worlds
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.minecraft.util.IThreadListener;
import net.minecraft.world.WorldServer;

public class MinecraftServer implements IThreadListener {
    public final List<WorldServer> worlds = new ArrayList<>();
    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public java.net.Proxy serverProxy = java.net.Proxy.NO_PROXY;

    /**
     * This always queues; Minecraft runs the task at once when called on its own thread.
     */
    public void func_152344_a(Runnable task) { tasks.add(task); }
    // Engine: runs now, or after the queued tasks if there are any (packets are handled in order).
    public void afterTasks(Runnable task) { if (tasks.isEmpty()) task.run(); else tasks.add(task); }
    public java.net.Proxy func_110454_ao() { return serverProxy; }

    public void standInTick() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
        for (WorldServer w : new ArrayList<>(worlds)) w.standInTick();
    }
}
