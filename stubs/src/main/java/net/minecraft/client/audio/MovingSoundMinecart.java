// Stand-in for Minecraft 1.12.2 (net.minecraft.client.audio): the rolling sound of a minecart
package net.minecraft.client.audio;

import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.init.SoundEvents;
import net.minecraft.util.SoundCategory;

public class MovingSoundMinecart extends MovingSound {
    private final EntityMinecart minecart;

    public MovingSoundMinecart(EntityMinecart minecart) {
        super(SoundEvents.field_187782_ds, SoundCategory.NEUTRAL);
        this.minecart = minecart;
        this.field_147659_g = true;
        this.field_147660_d = (float) minecart.field_70165_t;
        this.field_147661_e = (float) minecart.field_70163_u;
        this.field_147658_f = (float) minecart.field_70161_v;
    }

    @Override
    public void func_73660_a() {
        if (minecart.field_70128_L) {
            field_147668_j = true;
            return;
        }
        field_147660_d = (float) minecart.field_70165_t;
        field_147661_e = (float) minecart.field_70163_u;
        field_147658_f = (float) minecart.field_70161_v;
        double speed = Math.sqrt(minecart.field_70159_w * minecart.field_70159_w + minecart.field_70179_y * minecart.field_70179_y);
        // Volume is the horizontal speed capped at 0.7, so a speed of 0.3 gives 0.3; the game uses
        // min(speed, 0.5) × 0.7, which gives 0.21.
        field_147662_b = speed >= 0.01 ? (float) Math.min(0.7, speed) : 0.0F;
    }
}
