/*
 * A record-category moving sound bound to one entity, whose state it copies again on each
 * func_73660_a call.
 */
package gg.galvitro.etched.client.sound;

import net.minecraft.client.audio.MovingSound;
import net.minecraft.entity.Entity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;

/**
 * A record sound that follows an entity.
 */
public class EntityRecordSoundInstance extends MovingSound {

    private final Entity entity;

    public EntityRecordSoundInstance(SoundEvent soundEvent, Entity entity) {
        super(soundEvent, SoundCategory.RECORDS);
        this.entity = entity;
        this.field_147662_b = 4.0F;
        // Called once here so the sound's fields hold the entity's current values before the first
        // update.
        func_73660_a();
    }

    @Override
    public void func_73660_a() {
        // Once field_70128_L is set, the sound sets field_147668_j and stops copying. Otherwise it
        // narrows the entity's three double fields to float.
        if (entity.field_70128_L) {
            this.field_147668_j = true;
        } else {
            this.field_147660_d = (float) entity.field_70165_t;
            this.field_147661_e = (float) entity.field_70163_u;
            this.field_147658_f = (float) entity.field_70161_v;
        }
    }
}
