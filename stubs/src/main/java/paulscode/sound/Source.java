// Stand-in for Paulscode SoundSystem (paulscode.sound): a raw source that "plays" fed audio in real time
package paulscode.sound;

import javax.sound.sampled.AudioFormat;

public class Source {
    public final AudioFormat audioFormat;
    public Channel channel = new Channel();
    public float gain = 1.0F, x, y, z;
    public long bytesFed;
    public boolean paused, stopped = true;

    private double bufferedSeconds, playedSeconds;
    private long lastUpdate = System.nanoTime();

    public Source(AudioFormat audioFormat) {

        this.audioFormat = audioFormat;
        this.channel.attachedSource = this;
    }

    private void advance() {
        long now = System.nanoTime();
        // Played time only follows the clock, capped at the seconds fed, because this stub sends
        // no audio to a device, unlike a real source.
        if (!paused && !stopped) playedSeconds = Math.min(bufferedSeconds, playedSeconds + (now - lastUpdate) / 1e9);
        lastUpdate = now;
    }

    public synchronized void feed(byte[] data) {
        advance();
        bytesFed += data.length;
        double rate = audioFormat.getFrameRate() * audioFormat.getFrameSize();
        if (rate > 0) bufferedSeconds += data.length / rate;
        if (!paused) stopped = false;
    }

    public synchronized void play() { advance(); paused = false; stopped = false; }
    public synchronized void pause() { advance(); if (!stopped) paused = true; }
    public synchronized void stop() { advance(); stopped = true; paused = false; playedSeconds = bufferedSeconds; }
    public synchronized boolean playing() { advance(); return !paused && !stopped && playedSeconds < bufferedSeconds; }
}
