package gg.galvitro.etched.api.util;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Reads the header of a RIFF WAVE file with 8- or 16-bit integer PCM data.
 */
public final class WaveDataReader {

    private static final int FORMAT_PCM = 1;
    private static final int FORMAT_EXTENSIBLE = 0xFFFE;

    private WaveDataReader() {
    }

    /**
     * Reads up to the start of the "data" chunk and returns the PCM data that follows.
     *
     * @throws IOException if the stream is not a WAV file with 8- or 16-bit PCM data
     */
    public static AudioInputStream getAudioInputStream(InputStream stream) throws IOException {
        DataInputStream input = new DataInputStream(stream);
        if (readInt(input) != 0x46464952 /* RIFF */)
            throw new IOException("Not a RIFF file");
        // The RIFF size is ignored; chunks are read until "data" is found.
        readInt(input);
        if (readInt(input) != 0x45564157 /* WAVE */)
            throw new IOException("Not a WAVE file");

        AudioFormat format = null;
        while (true) {
            int tag = readInt(input);
            // Masked to an unsigned 32-bit size.
            long size = readInt(input) & 0xFFFFFFFFL;
            if (tag == 0x20746D66 /* fmt */) {
                if (size < 16)
                    throw new IOException("Invalid WAV format chunk");
                int formatTag = readShort(input);
                int channels = readShort(input);
                int sampleRate = readInt(input);
                readInt(input); // Byte rate
                readShort(input); // Block align
                int bits = readShort(input);
                // Extra bytes of a longer format chunk, skipped below.
                long remaining = size - 16;
                // 16 + 2 + 2 + 4 = 24 bytes come before the sub-format tag, so 26 ensures the tag
                // is there. The 8 bytes skipped plus the 2 read make the 10 taken off.
                if (formatTag == FORMAT_EXTENSIBLE && size >= 26) {
                    // Skips the extension size, valid bits and channel mask; the sub-format GUID starts with the real tag
                    skip(input, 8);
                    formatTag = readShort(input);
                    remaining -= 10;
                }
                if (formatTag != FORMAT_PCM || (bits != 8 && bits != 16) || channels < 1)
                    throw new IOException("Unsupported WAV encoding " + formatTag + " with " + bits + " bits");
                // WAV stores 8-bit samples unsigned and 16-bit signed, both little-endian.
                format = new AudioFormat(sampleRate, bits, channels, bits == 16, false);
                // Chunks are padded to an even length, so an odd size skips one byte more.
                skip(input, remaining + (size & 1));
            } else if (tag == 0x61746164 /* data */) {
                if (format == null)
                    throw new IOException("WAV data before format");
                // Streams of unknown length often give 0 or the largest size
                long frames = size == 0 || size == 0xFFFFFFFFL ? AudioSystem.NOT_SPECIFIED : size / format.getFrameSize();
                // DataInputStream does no buffering of its own, so the raw stream sits at the
                // first data byte.
                return new AudioInputStream(stream, format, frames);
            } else {
                // Unknown chunks are skipped, including their pad byte.
                skip(input, size + (size & 1));
            }
        }
    }

    private static int readInt(DataInputStream input) throws IOException {
        // RIFF is little-endian, so the bytes are reversed; "RIFF" then reads as 0x46464952.
        return Integer.reverseBytes(input.readInt());
    }

    private static int readShort(DataInputStream input) throws IOException {
        // Masked to 0 to 65535, so tag 0xFFFE does not come out negative.
        return Short.reverseBytes(input.readShort()) & 0xFFFF;
    }

    private static void skip(DataInputStream input, long amount) throws IOException {
        while (amount > 0) {
            long skipped = input.skip(amount);
            // skip may return 0 before the end; reading one byte tells a stall from the end of the
            // stream.
            if (skipped <= 0) {
                if (input.read() < 0)
                    throw new EOFException();
                skipped = 1;
            }
            amount -= skipped;
        }
    }
}
