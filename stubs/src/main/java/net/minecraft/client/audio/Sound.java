// Stand-in for Minecraft 1.12.2 (net.minecraft.client.audio): one sound file entry of a sound event
package net.minecraft.client.audio;

public class Sound implements ISoundEventAccessor<Sound> {
    private final float volume, pitch;

    /**
     * Name, weight, type and streaming are dropped here, while Minecraft keeps them.
     */
    public Sound(String name, float volume, float pitch, int weight, Type type, boolean streaming) {
        this.volume = volume;
        this.pitch = pitch;
    }

    public float func_188724_c() { return volume; }
    public float func_188725_d() { return pitch; }
    @Override public Sound func_148720_g() { return this; }

    public enum Type { FILE }

}
