// Stand-in for Minecraft 1.12.2 (net.minecraft.client.audio): a one-shot or record sound
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

public class PositionedSoundRecord extends PositionedSound {
    public PositionedSoundRecord(ResourceLocation location, SoundCategory category, float volume, float pitch, boolean repeat, int repeatDelay, ISound.AttenuationType attenuation, float x, float y, float z) {
        super(location, category);
        this.field_147662_b = volume;
        this.field_147663_c = pitch;
        this.field_147660_d = x;
        this.field_147661_e = y;
        this.field_147658_f = z;
        this.field_147659_g = repeat;
        this.field_147665_h = repeatDelay;
        this.field_147666_i = attenuation;
    }

    public static PositionedSoundRecord func_184371_a(SoundEvent event, float pitch) {
        return new PositionedSoundRecord(event.func_187503_a(), SoundCategory.MASTER, 0.25F, pitch, false, 0, ISound.AttenuationType.NONE, 0, 0, 0);
    }

    public static PositionedSoundRecord func_184372_a(SoundEvent event, float x, float y, float z) {
        return new PositionedSoundRecord(event.func_187503_a(), SoundCategory.RECORDS, 4.0F, 1.0F, false, 0, ISound.AttenuationType.LINEAR, x, y, z);
    }
}
