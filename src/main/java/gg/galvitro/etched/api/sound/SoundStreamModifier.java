package gg.galvitro.etched.api.sound;

import gg.galvitro.etched.api.sound.stream.RawAudioStream;

/**
 * Modifies a sound stream.
 */
@FunctionalInterface
public interface SoundStreamModifier {
    /**
     * Applies this transformation to the given sound stream and returns a processed stream wrapper.
     *
     * @param stream the stream to be modified
     * @return the modified stream wrapper
     */
    RawAudioStream modifyStream(RawAudioStream stream);
}
