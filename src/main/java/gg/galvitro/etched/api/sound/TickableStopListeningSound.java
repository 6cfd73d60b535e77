/*
 * Adds tick and done-state forwarding to StopListeningSound so a wrapped tickable sound keeps
 * updating and can report when it has finished.
 */
package gg.galvitro.etched.api.sound;

import net.minecraft.client.audio.ITickableSound;

public final class TickableStopListeningSound extends StopListeningSound implements ITickableSound {

    private final ITickableSound source;

    TickableStopListeningSound(ITickableSound source, SoundStopListener listener) {
        super(source, listener);
        this.source = source;
    }

    @Override
    public void func_73660_a() {
        this.source.func_73660_a();
    }

    @Override
    public boolean func_147667_k() {
        return this.source.func_147667_k();
    }
}
