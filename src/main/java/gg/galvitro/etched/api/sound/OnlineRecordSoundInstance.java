/*
 * Record sound that either follows an entity or stays at fixed coordinates. Entity-bound instances
 * copy the entity's position before each base tick and stop once the entity's field_70128_L flag
 * is set; fixed instances are always mono.
 */
package gg.galvitro.etched.api.sound;

import gg.galvitro.etched.api.sound.source.AudioSource;
import gg.galvitro.etched.api.util.DownloadProgressListener;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.util.SoundCategory;

public class OnlineRecordSoundInstance extends AbstractOnlineSoundInstance {

    @Nullable
    private final Entity entity;

    public OnlineRecordSoundInstance(String url, Entity entity, float volume, int distance, DownloadProgressListener listener, AudioSource.AudioFileType type) {
        // Stereo is kept only when the entity is the same object as Minecraft's field_71439_g; any
        // other entity is downmixed to mono.
        super(url, distance, SoundCategory.RECORDS, listener, type, entity != null && entity == Minecraft.func_71410_x().field_71439_g);
        this.entity = entity;
        this.field_147662_b = volume;
        // Sets the position at once so the first channel start has coordinates before any tick.
        this.updatePosition();
    }

    public OnlineRecordSoundInstance(String url, Entity entity, int distance, DownloadProgressListener listener, AudioSource.AudioFileType type) {
        // Defaults the volume to 4.0; PaulscodeChannel.start caps gain at 1.0.
        this(url, entity, 4.0F, distance, listener, type);
    }

    public OnlineRecordSoundInstance(String url, double x, double y, double z, float volume, int distance, DownloadProgressListener listener, AudioSource.AudioFileType type) {
        super(url, distance, SoundCategory.RECORDS, listener, type, false);
        this.entity = null;
        this.field_147662_b = volume;
        this.field_147660_d = (float) x;
        this.field_147661_e = (float) y;
        this.field_147658_f = (float) z;
    }

    @Override
    public void func_73660_a() {
        if (this.entity != null && this.entity.field_70128_L) {
            // After stop, the base tick returns immediately because stopped is set.
            this.stop();
        } else {
            this.updatePosition();
        }

        super.func_73660_a();
    }

    private void updatePosition() {
        if (this.entity != null) {
            this.field_147660_d = (float) this.entity.field_70165_t;
            this.field_147661_e = (float) this.entity.field_70163_u;
            this.field_147658_f = (float) this.entity.field_70161_v;
        }
    }
}
