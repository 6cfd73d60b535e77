// Stand-in for Paulscode SoundSystem (paulscode.sound.codecs): Ogg Vorbis decoding through jorbis
package paulscode.sound.codecs;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import javax.sound.sampled.AudioFormat;
import paulscode.sound.SoundBuffer;

public class CodecJOrbis {
    private static final int CHUNK = 4096, BUFFER = 16384;
    private InputStream in;
    private final SyncState oy = new SyncState();
    private final StreamState os = new StreamState();
    private final Page og = new Page();
    private final Packet op = new Packet();
    private final Info vi = new Info();
    private final Comment vc = new Comment();
    private final DspState vd = new DspState();
    private final Block vb = new Block(vd);
    private final float[][][] pcm = new float[1][][];
    private int[] index;
    private AudioFormat format;
    private boolean eos, initialized;

    public boolean initialize(URL url) {
        try {
            in = url.openStream();
            oy.init();
            if (!headers()) { cleanup(); return false; }
            vd.synthesis_init(vi);
            vb.init(vd);
            index = new int[vi.channels];
            format = new AudioFormat(vi.rate, 16, vi.channels, true, false);
            return initialized = true;
        } catch (IOException e) {
            cleanup();
            return false;
        }
    }

    private int fill() throws IOException {
        int at = oy.buffer(CHUNK);
        int n = in.read(oy.data, at, CHUNK);
        if (n > 0) oy.wrote(n);
        return n;
    }

    private boolean headers() throws IOException {
        fill();
        if (oy.pageout(og) != 1) return false;
        os.init(og.serialno());
        vi.init();
        vc.init();
        if (os.pagein(og) < 0 || os.packetout(op) != 1 || vi.synthesis_headerin(vc, op) < 0) return false;
        int count = 0;
        while (count < 2) {
            int r = oy.pageout(og);
            if (r == 0) {
                if (fill() <= 0) return false;
                continue;
            }
            if (r < 0) continue;
            os.pagein(og);
            while (count < 2) {
                r = os.packetout(op);
                if (r == 0) break;
                if (r < 0 || vi.synthesis_headerin(vc, op) < 0) return false;
                count++;
            }
        }
        return true;
    }

    public SoundBuffer read() {
        if (!initialized) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            while (!eos && out.size() < BUFFER) {
                int r = oy.pageout(og);
                if (r == 0) {
                    if (fill() <= 0) eos = true;
                    continue;
                }
                if (r < 0) continue;
                os.pagein(og);
                while ((r = os.packetout(op)) != 0) {
                    if (r < 0) continue;
                    if (vb.synthesis(op) == 0) vd.synthesis_blockin(vb);
                    int samples;
                    while ((samples = vd.synthesis_pcmout(pcm, index)) > 0) {
                        for (int i = 0; i < samples; i++) {
                            for (int c = 0; c < vi.channels; c++) {
                                int v = Math.max(-32768, Math.min(32767, (int) (pcm[0][c][index[c] + i] * 32767.0F)));
                                out.write(v & 0xFF);
                                out.write((v >> 8) & 0xFF);
                            }
                        }
                        vd.synthesis_read(samples);
                    }
                }
                if (og.eos() != 0) eos = true;
            }
        } catch (IOException e) {
            eos = true;
        }
        return out.size() == 0 ? null : new SoundBuffer(out.toByteArray(), format);
    }

    public AudioFormat getAudioFormat() { return format; }

    public void cleanup() {
        try { if (in != null) in.close(); } catch (IOException ignored) {}
        os.clear();
        vb.clear();
        vd.clear();
        vi.clear();
        oy.clear();
        initialized = false;
    }
}
