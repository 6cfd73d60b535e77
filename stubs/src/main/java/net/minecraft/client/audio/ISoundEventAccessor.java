// Stand-in for Minecraft 1.12.2 (net.minecraft.client.audio): weighted sound entry
package net.minecraft.client.audio;

public interface ISoundEventAccessor<T> {
    T func_148720_g();
}
