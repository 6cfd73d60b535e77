// Stand-in for Minecraft 1.12.2 (net.minecraft.network.datasync): value copier for synced entity data
package net.minecraft.network.datasync;

public interface DataSerializer<T> {
    T func_192717_a(T value);
}
