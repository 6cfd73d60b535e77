/*
 * Checks MonoWrapper's down-mix of stereo raw PCM into mono by feeding byte patterns through
 * mono() and comparing the exact output bytes.
 */
package gg.galvitro.etched;

import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.sound.stream.*;
import java.io.*;
import java.nio.ByteBuffer;
import javax.sound.sampled.AudioFormat;
import org.junit.jupiter.api.Test;

class AudioDecodingTest {
    /**
     * Builds a two-channel 8000 Hz format with the given sample width, sign and byte order, reads
     * up to 64 bytes of mono output and returns them as an array.
     */
    static byte[] mono(int bits, boolean signed, boolean big, int... in) throws IOException {
        byte[] d = new byte[in.length];
        for (int i = 0; i < d.length; i++)
            d[i] = (byte) in[i];
        ByteBuffer b = new MonoWrapper(new RawAudioStream(new AudioFormat(8000, bits, 2, signed, big), new ByteArrayInputStream(d))).read(64);
        byte[] o = new byte[b.remaining()];
        b.get(o);
        return o;
    }

    @Test
    void monoWrapperAveragesEachFrame() throws IOException {
        // 16-bit little endian: 1000 and 3000 give 2000, two minimums stay minimum, a half frame is dropped
        assertArrayEquals(new byte[]{(byte) 0xD0, 7, 0, (byte) 0x80}, mono(16, true, false, 0xE8, 3, 0xB8, 11, 0, 0x80, 0, 0x80, 1, 2));
        // Big endian 0x0100 and 0x0300 are 256 and 768, which average to 512, written as 2, 0.
        assertArrayEquals(new byte[]{2, 0}, mono(16, true, true, 1, 0, 3, 0));
        // Eight-bit unsigned samples average as plain values: 100 and 200 give 150.
        assertArrayEquals(new byte[]{(byte) 150}, mono(8, false, false, 100, 200));
    }
}
