package gg.galvitro.etched.api.sound;

/**
 * Called once when a wrapped sound stops, e.g. to start the next track.
 */
@FunctionalInterface
public interface SoundStopListener {

    void onStop();
}
