// Stand-in for Paulscode SoundSystem (paulscode.sound): a playback channel
package paulscode.sound;

public class Channel {
    public Source attachedSource;
}
