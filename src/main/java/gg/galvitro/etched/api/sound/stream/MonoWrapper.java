/*
 * Wraps a RawAudioStream of 8- or 16-bit integer PCM and hands out the same audio downmixed to one
 * channel. The constructor rejects other encodings and sizes and fixes the frame layout. Each read
 * pulls whole source frames, turns every sample into a signed int centred on zero, averages each
 * frame's channels and writes the result back in the source's own sign and byte order. Closing
 * closes the wrapped stream.
 */
package gg.galvitro.etched.api.sound.stream;

import java.io.IOException;
import java.nio.ByteBuffer;

import javax.sound.sampled.AudioFormat;

/**
 * Downmixes integer PCM with any number of channels to one channel by averaging each frame.
 */
public class MonoWrapper implements AutoCloseable {

    private final RawAudioStream source;
    private final AudioFormat format;
    private final int sampleBytes;
    private final int channels;
    private final boolean signed;
    private final boolean bigEndian;

    public MonoWrapper(RawAudioStream source) {
        AudioFormat format = source.getFormat();
        AudioFormat.Encoding encoding = format.getEncoding();
        if (!AudioFormat.Encoding.PCM_SIGNED.equals(encoding) && !AudioFormat.Encoding.PCM_UNSIGNED.equals(encoding))
            throw new IllegalArgumentException("Unsupported encoding: " + encoding);
        if (format.getSampleSizeInBits() != 8 && format.getSampleSizeInBits() != 16)
            throw new IllegalArgumentException("Unsupported sample size: " + format.getSampleSizeInBits());

        this.source = source;
        this.sampleBytes = format.getSampleSizeInBits() / 8;
        // A reported channel count below one is treated as one, so the frame size and the average
        // never divide by zero.
        this.channels = Math.max(1, format.getChannels());
        this.signed = AudioFormat.Encoding.PCM_SIGNED.equals(encoding);
        this.bigEndian = format.isBigEndian();
        this.format = monoFormat(format);
    }

    /**
     * The one-channel format the given integer PCM format is downmixed to.
     */
    public static AudioFormat monoFormat(AudioFormat format) {
        // With one channel the frame size is a single sample, e.g. 16-bit stereo frames of 4 bytes
        // become 2-byte frames.
        return new AudioFormat(format.getEncoding(), format.getSampleRate(), format.getSampleSizeInBits(), 1, format.getSampleSizeInBits() / 8, format.getFrameRate(), format.isBigEndian());
    }

    public AudioFormat getFormat() {
        return this.format;
    }

    /**
     * Reads about the given number of source bytes (whole frames, at least one) and returns them
     * downmixed; an empty buffer means the end. A partial frame at the very end is dropped.
     */
    public ByteBuffer read(int amount) throws IOException {
        int frameBytes = this.sampleBytes * this.channels;
        // Rounds the request down to whole frames, but to at least one: with 16-bit stereo (4-byte
        // frames) 1000 asks for 1000 bytes, and 3 asks for 4.
        ByteBuffer input = this.source.read(Math.max(1, amount / frameBytes) * frameBytes);
        int frames = input.remaining() / frameBytes;
        ByteBuffer output = ByteBuffer.allocate(frames * this.sampleBytes);
        for (int frame = 0; frame < frames; frame++) {
            int sum = 0;
            for (int channel = 0; channel < this.channels; channel++)
                sum += this.readSample(input);
            // Integer division truncates toward zero, e.g. samples 3 and -6 sum to -3 and give -1;
            // an average never leaves the sample range.
            this.writeSample(output, sum / this.channels);
        }
        // Skips the dropped partial frame
        input.position(input.limit());
        // Flipping lets the caller read from the first written sample up to the last.
        output.flip();
        return output;
    }

    private int readSample(ByteBuffer buffer) {
        if (this.sampleBytes == 1) {
            int value = buffer.get() & 0xFF;
            // Unsigned bytes are shifted by 128 so both kinds centre on zero, e.g. unsigned 0x80
            // reads as 0.
            return this.signed ? (byte) value : value - 128;
        }
        int first = buffer.get() & 0xFF;
        int second = buffer.get() & 0xFF;
        int value = this.bigEndian ? first << 8 | second : second << 8 | first;
        // E.g. little-endian bytes 0xFF, 0x7F give 0x7FFF = 32767.
        return this.signed ? (short) value : value - 32768;
    }

    private void writeSample(ByteBuffer buffer, int value) {
        if (this.sampleBytes == 1) {
            buffer.put((byte) (this.signed ? value : value + 128));
            return;
        }
        // Undoes the offset from readSample, so the output keeps the source's encoding.
        int raw = this.signed ? value : value + 32768;
        if (this.bigEndian) {
            buffer.put((byte) (raw >> 8)).put((byte) raw);
        } else {
            buffer.put((byte) raw).put((byte) (raw >> 8));
        }
    }

    @Override
    public void close() throws IOException {
        this.source.close();
    }
}
