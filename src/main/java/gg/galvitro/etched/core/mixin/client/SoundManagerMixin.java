/*
 * Calls SoundTracker.onSoundSystemStop at the head of SoundManager.stopAllSounds, and require = 0
 * lets the game load even if no injection point is found.
 */
package gg.galvitro.etched.core.mixin.client;

import gg.galvitro.etched.api.sound.SoundTracker;

import net.minecraft.client.audio.SoundManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SoundManager.class)
public abstract class SoundManagerMixin {

    @Inject(method = "stopAllSounds", at = @At("HEAD"), require = 0)
    private void etched$stopOnlineSounds(CallbackInfo callback) {
        SoundTracker.onSoundSystemStop();
    }
}
