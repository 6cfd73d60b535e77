// Stand-in for Minecraft 1.12.2 (net.minecraft.util): game-thread task queue
package net.minecraft.util;

public interface IThreadListener {
    void func_152344_a(Runnable task);
}
