// Stand-in for Paulscode SoundSystem (paulscode.sound): a device of named raw sources, no audio output
package paulscode.sound;

import java.util.ArrayList;
import java.util.List;
import javax.sound.sampled.AudioFormat;

public class SoundSystem {
    private final Library soundLibrary = new Library();
    private final List<Source> history = new ArrayList<>();

    /**
     * Runs at once on the calling thread and ignores priority, attModel and distOrRoll, whereas
     * SoundSystem queues such calls for its own thread.
     */
    public void rawDataStream(AudioFormat format, boolean priority, String sourcename, float x, float y, float z, int attModel, float distOrRoll) {
        Source source = new Source(format);
        source.x = x;
        source.y = y;
        source.z = z;
        synchronized (soundLibrary) { soundLibrary.sourceMap.put(sourcename, source); history.add(source); }
    }

    public int feedRawAudioData(String sourcename, byte[] data) {
        Source source = source(sourcename);
        if (source != null) source.feed(data);
        return 0;
    }

    public void play(String sourcename) { Source s = source(sourcename); if (s != null) s.play(); }
    public void pause(String sourcename) { Source s = source(sourcename); if (s != null) s.pause(); }
    public void stop(String sourcename) { Source s = source(sourcename); if (s != null) s.stop(); }
    public boolean playing(String sourcename) { Source s = source(sourcename); return s != null && s.playing(); }

    public void removeSource(String sourcename) {
        Source s;
        synchronized (soundLibrary) { s = soundLibrary.sourceMap.remove(sourcename); }
        if (s != null) s.stop();
    }

    public void setVolume(String sourcename, float value) { Source s = source(sourcename); if (s != null) s.gain = value; }
    /**
     * Both are empty in this stub, whereas SoundSystem applies these settings to the source.
     */
    public void setAttenuation(String sourcename, int model) { }
    public void setDistOrRoll(String sourcename, float dist) { }

    public void setPosition(String sourcename, float x, float y, float z) {
        Source s = source(sourcename);
        if (s != null) { s.x = x; s.y = y; s.z = z; }
    }

    public void cleanup() {
        synchronized (soundLibrary) {
            for (Source s : soundLibrary.sourceMap.values()) s.stop();

            soundLibrary.sourceMap.clear();
        }
    }

    // Engine readouts.
    public Source source(String sourcename) { return soundLibrary.getSource(sourcename); }
    public List<Source> allSources() { synchronized (soundLibrary) { return new ArrayList<>(history); } }
}
