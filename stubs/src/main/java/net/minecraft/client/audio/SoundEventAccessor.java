// Stand-in for Minecraft 1.12.2 (net.minecraft.client.audio): the sounds of one sound event
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.ResourceLocation;

public class SoundEventAccessor implements ISoundEventAccessor<Sound> {
    private final List<ISoundEventAccessor<Sound>> accessorList = new ArrayList<>();

    public SoundEventAccessor(ResourceLocation location, String subtitle) {}

    public void func_188715_a(ISoundEventAccessor<Sound> sound) { accessorList.add(sound); }
    /**
     * Always returns the first entry, whereas the game picks one at random by weight.
     */
    @Override public Sound func_148720_g() { return accessorList.isEmpty() ? SoundHandler.field_147700_a : accessorList.get(0).func_148720_g(); }
}
