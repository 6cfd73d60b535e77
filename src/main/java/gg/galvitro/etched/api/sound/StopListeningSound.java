/*
 * Wraps a sound so its owner is told when it stops, while every sound property is passed straight
 * through to the wrapped sound. stopListening turns the notification off for good, which lets
 * callers stop a sound without triggering whatever the listener would start next. create picks the
 * tickable subclass when the wrapped sound is tickable, so ticking and done state still reach it.
 */
package gg.galvitro.etched.api.sound;

import javax.annotation.Nullable;

import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.ITickableSound;
import net.minecraft.client.audio.Sound;
import net.minecraft.client.audio.SoundEventAccessor;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;

public class StopListeningSound implements ISound, SoundStopListener, WrappedSoundInstance {

    private final ISound source;
    private final SoundStopListener listener;
    /**
     * Set once by stopListening and never cleared.
     */
    private boolean ignoringEvents;

    StopListeningSound(ISound source, SoundStopListener listener) {
        this.source = source;
        this.listener = listener;
    }

    public static StopListeningSound create(ISound source, SoundStopListener listener) {
        return source instanceof ITickableSound ? new TickableStopListeningSound((ITickableSound) source, listener) : new StopListeningSound(source, listener);
    }

    public void stopListening() {
        this.ignoringEvents = true;
    }

    /**
     * Forwards the stop only while listening is still on.
     */
    @Override
    public void onStop() {
        if (!this.ignoringEvents) {
            this.listener.onStop();
        }
    }

    /**
     * Exposes the wrapped sound so callers can unwrap nested layers.
     */
    @Override
    public ISound getParent() {
        return this.source;
    }

    @Override
    public ResourceLocation func_147650_b() {
        return this.source.func_147650_b();
    }

    @Nullable
    @Override
    public SoundEventAccessor func_184366_a(SoundHandler handler) {
        return this.source.func_184366_a(handler);
    }

    @Override
    public Sound func_184364_b() {
        return this.source.func_184364_b();
    }

    @Override
    public SoundCategory func_184365_d() {
        return this.source.func_184365_d();
    }

    @Override
    public boolean func_147657_c() {
        return this.source.func_147657_c();
    }

    @Override
    public int func_147652_d() {
        return this.source.func_147652_d();
    }

    @Override
    public float func_147653_e() {
        return this.source.func_147653_e();
    }

    @Override
    public float func_147655_f() {
        return this.source.func_147655_f();
    }

    @Override
    public float func_147649_g() {
        return this.source.func_147649_g();
    }

    @Override
    public float func_147654_h() {
        return this.source.func_147654_h();
    }

    @Override
    public float func_147651_i() {
        return this.source.func_147651_i();
    }

    @Override
    public AttenuationType func_147656_j() {
        return this.source.func_147656_j();
    }
}
