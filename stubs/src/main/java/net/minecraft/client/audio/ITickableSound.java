// Stand-in for Minecraft 1.12.2 (net.minecraft.client.audio): a sound ticked every client tick
package net.minecraft.client.audio;

import net.minecraft.util.ITickable;

public interface ITickableSound extends ISound, ITickable {
    boolean func_147667_k();
}
