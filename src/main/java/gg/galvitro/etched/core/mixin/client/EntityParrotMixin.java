package gg.galvitro.etched.core.mixin.client;

import gg.galvitro.etched.api.sound.SoundTracker;
import gg.galvitro.etched.core.EtchedConfig;

import net.minecraft.entity.passive.EntityParrot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Vanilla ends the parrot dance as soon as the block it dances to is not a jukebox, so parrots
 * beside an album jukebox or radio, or near a boombox or jukebox minecart, stop at once. With
 * smoothParrotAnimation on, this keeps them dancing while an Etched sound plays near them.
 */
@Mixin(EntityParrot.class)
public abstract class EntityParrotMixin {

    /**
     * Vanilla clears this flag during its update; the injection below sets it back afterwards.
     */
    @Shadow
    private boolean field_192018_bL;

    /**
     * At RETURN, so this runs after vanilla's own check in the same update. Set earlier, vanilla
     * would overwrite it.
     */
    @Inject(method = "onLivingUpdate", at = @At("RETURN"))
    private void etched$keepDancing(CallbackInfo callback) {
        // The mixin class is not an EntityParrot at compile time, so the cast must go through
        // Object.
        EntityParrot parrot = (EntityParrot) (Object) this;
        // Sounds play on the client only, so only client parrots follow them; once nothing plays
        // near the parrot, vanilla's check stops the dance.
        if (EtchedConfig.smoothParrotAnimation && parrot.field_70170_p.field_72995_K && SoundTracker.isPlayingNear(parrot))
            this.field_192018_bL = true;
    }
}
