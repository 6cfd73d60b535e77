/*
 * Decodes an MP3 stream with the JLayer Bitstream and Decoder and serves the PCM as plain bytes.
 * The constructor decodes the first frame at once, which fixes the format and fails early on
 * non-MP3 data. Reads copy from the current frame's bytes, tracked by buffer and position, and
 * decode the next frame only once those are used up.
 */
package gg.galvitro.etched.api.util;

import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.decoder.SampleBuffer;

/**
 * Decodes an MP3 stream to 16-bit signed little-endian PCM, one frame at a time.
 */
public class Mp3InputStream extends InputStream {

    private final Bitstream bitstream;
    private final Decoder decoder = new Decoder();
    private final AudioFormat format;
    /**
     * Holds the current frame's PCM bytes; position is the next unread index in it.
     */
    private byte[] buffer = new byte[0];
    private int position;

    /**
     * Decodes the first frame at once to learn the format.
     *
     * @throws IOException if no MP3 frame can be decoded
     */
    public Mp3InputStream(InputStream stream) throws IOException {
        this.bitstream = new Bitstream(stream);
        if (!this.decodeFrame())
            throw new IOException("No MP3 frame found");
        // The format comes from the first frame's output rate and channel count.
        this.format = new AudioFormat(this.decoder.getOutputFrequency(), 16, this.decoder.getOutputChannels(), true, false);
    }

    public AudioFormat getFormat() {
        return this.format;
    }

    /**
     * Fills the buffer with the next frame's samples; false at the end of the stream.
     */
    private boolean decodeFrame() throws IOException {
        try {
            Header header = this.bitstream.readFrame();
            if (header == null)
                return false;

            SampleBuffer output = (SampleBuffer) this.decoder.decodeFrame(header, this.bitstream);
            // Releases the frame so the next readFrame starts at the following one.
            this.bitstream.closeFrame();
            short[] samples = output.getBuffer();
            int length = output.getBufferLength();
            // The array is reused when frames have the same size; each sample takes two bytes, so
            // 2304 samples fill 4608 bytes.
            if (this.buffer.length != length * 2)
                this.buffer = new byte[length * 2];
            for (int i = 0; i < length; i++) {
                // Low byte first, matching the little-endian format.
                this.buffer[i * 2] = (byte) samples[i];
                this.buffer[i * 2 + 1] = (byte) (samples[i] >> 8);
            }
            this.position = 0;
            return true;
        } catch (JavaLayerException e) {
            throw new IOException("Could not decode MP3 audio", e);
        }
    }

    @Override
    public int read() throws IOException {
        // Returns -1 at the end, else the byte as 0 to 255.
        byte[] single = new byte[1];
        return this.read(single, 0, 1) < 0 ? -1 : single[0] & 0xFF;
    }

    @Override
    public int read(byte[] target, int offset, int length) throws IOException {
        if (length == 0)
            return 0;
        // Loops because a decoded frame may yield no samples.
        while (this.position >= this.buffer.length) {
            if (!this.decodeFrame())
                return -1;
        }
        // Never crosses into the next frame, so reads may return fewer bytes than asked.
        int count = Math.min(length, this.buffer.length - this.position);
        System.arraycopy(this.buffer, this.position, target, offset, count);
        this.position += count;
        return count;
    }

    @Override
    public void close() throws IOException {
        try {
            this.bitstream.close();
        } catch (JavaLayerException e) {
            throw new IOException(e);
        }
    }
}
