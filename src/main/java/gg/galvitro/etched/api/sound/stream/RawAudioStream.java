package gg.galvitro.etched.api.sound.stream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

/**
 * PCM audio data of a known format, read in chunks.
 */
public class RawAudioStream implements AutoCloseable {

    private final AudioFormat format;
    private final InputStream stream;

    public RawAudioStream(AudioFormat format, InputStream stream) {
        this.format = format;
        this.stream = stream;
    }

    public AudioFormat getFormat() {
        return this.format;
    }

    /**
     * Reads up to the given number of bytes, fewer only at the end of the data; an empty buffer
     * means the end was reached.
     */
    public ByteBuffer read(int amount) throws IOException {
        byte[] data = new byte[amount];
        // readNBytes blocks until the amount is read or the stream ends, so a short buffer only
        // ever means the end.
        int read = this.stream.readNBytes(data, 0, amount);
        return ByteBuffer.wrap(data, 0, read);
    }

    @Override
    public void close() throws IOException {
        this.stream.close();
    }
}
