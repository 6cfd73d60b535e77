// Stand-in for Paulscode SoundSystem (paulscode.sound): the sources of a sound system
package paulscode.sound;

import java.util.LinkedHashMap;
import java.util.Map;

public class Library {
    protected final Map<String, Source> sourceMap = new LinkedHashMap<>();

    public synchronized Source getSource(String sourcename) { return sourceMap.get(sourcename); }
}
