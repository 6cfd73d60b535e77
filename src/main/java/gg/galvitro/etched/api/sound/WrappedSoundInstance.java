/*
 * Lets code unwrap nested sound wrappers to reach the innermost sound.
 */
package gg.galvitro.etched.api.sound;

import net.minecraft.client.audio.ISound;

public interface WrappedSoundInstance {

    ISound getParent();
}
