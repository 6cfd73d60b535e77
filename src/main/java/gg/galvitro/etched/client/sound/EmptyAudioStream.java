/*
 * A single shared stream that reports a fixed format and yields no data.
 */
package gg.galvitro.etched.client.sound;

import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

/**
 * An empty audio stream.
 */
public enum EmptyAudioStream {

    INSTANCE;

    /**
     * 22050 Hz, 8-bit signed mono, little-endian.
     */
    private static final AudioFormat FORMAT = new AudioFormat(22050.0F, 8, 1, true, false);

    public AudioFormat getFormat() {
        return FORMAT;
    }

    /**
     * Ignores the requested size and returns a zero-capacity direct buffer on every call.
     */
    public ByteBuffer read(int requestedSize) {
        return ByteBuffer.allocateDirect(0);
    }
}
