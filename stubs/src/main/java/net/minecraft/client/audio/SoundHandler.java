// Stand-in for Minecraft 1.12.2 (net.minecraft.client.audio): plays, stops and ticks sounds through its SoundManager
package net.minecraft.client.audio;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.util.ITickable;
import net.minecraft.util.ResourceLocation;

public class SoundHandler implements IResourceManagerReloadListener, ITickable {
    public static final Sound field_147700_a = new Sound("meta:missing_sound", 1.0F, 1.0F, 1, Sound.Type.FILE, false);
    private final Map<ResourceLocation, SoundEventAccessor> accessors = new HashMap<>();
    private final SoundManager field_147694_f;

    /**
     * Ignores both arguments, whereas the game takes sound volumes from the settings.
     */
    public SoundHandler(IResourceManager manager, GameSettings settings) { this.field_147694_f = new SoundManager(this)
; }

    // Any sound event name resolves: its one sound is the event name itself.
    public SoundEventAccessor func_184398_a(ResourceLocation location) {
        return accessors.computeIfAbsent(location, l -> {
            SoundEventAccessor accessor = new SoundEventAccessor(l, null);
            accessor.func_188715_a(new Sound(l.toString(), 1.0F, 1.0F, 1, Sound.Type.FILE, false));
            return accessor;
        });
    }

    /**
     * Only restarts the manager, whereas the game also reloads the sound events from sounds.json
     * in the resource packs.
     */
    @Override public void func_110549_a(IResourceManager manager) { field_147694_f.func_148596_a(); }
    public void func_147682_a(ISound sound) { if (sound != null) field_147694_f.func_148611_c(sound); }
    public void func_147683_b(ISound sound) { field_147694_f.func_148602_b(sound); }
    public boolean func_147692_c(ISound sound) { return field_147694_f.func_148597_a(sound); }
    public void func_147690_c() { field_147694_f.func_148614_c(); }
    public java.util.List<ISound> playingSounds() { return field_147694_f.playingSounds(); }
    @Override public void func_73660_a() { field_147694_f.func_148605_d(); }
}
