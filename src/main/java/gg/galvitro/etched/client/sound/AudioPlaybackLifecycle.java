/*
 * Guards one playback channel through its life: attach and start, then data, position and volume
 * updates, pause on mute, and teardown. Every method is synchronized on the instance. Each one
 * does nothing once the lifecycle is closed or before a channel is attached, so late updates from
 * other threads never reach a stopped channel. finishIteration drops the current channel but keeps
 * the lifecycle open for another attach, while close and finishIfDrained end it for good.
 */
package gg.galvitro.etched.client.sound;

import java.nio.ByteBuffer;

public final class AudioPlaybackLifecycle implements AutoCloseable {

    private Channel channel;
    private boolean paused;
    private boolean closed;

    /**
     * Only one channel may be attached at a time. A channel offered while another is attached, or
     * after close, is stopped and removed, and false is returned. If start throws, the lifecycle
     * closes, cleans up and rethrows.
     */
    public synchronized boolean attachAndStart(Channel channel) {
        if (this.closed || this.channel != null) {
            cleanup(channel);
            return false;
        }

        this.channel = channel;
        try {
            channel.start();
            return true;
        } catch (RuntimeException | Error e) {
            this.closed = true;
            cleanup(channel);
            throw e;
        }
    }

    public synchronized void feed(ByteBuffer buffer) {
        if (this.closed || this.channel == null || !buffer.hasRemaining())
            return;
        this.channel.feed(buffer);
    }

    public synchronized void setPosition(float x, float y, float z) {
        if (this.closed || this.channel == null)
            return;
        this.channel.setPosition(x, y, z);
    }

    public synchronized void update(float soundVolume, float categoryVolume, boolean muted) {
        if (this.closed || this.channel == null)
            return;

        // Clamped to 0..1, e.g. sound 0.5 times category 3.0 gives 1.0.
        this.channel.setVolume(Math.max(0.0F, Math.min(1.0F, soundVolume * categoryVolume)));

        // Calls pause or resume only when the mute state changes, not on every update.
        if (muted != this.paused) {
            if (muted) {
                this.channel.pause();
            } else {
                this.channel.resume();
            }
            this.paused = muted;
        }
    }

    /**
     * Ends the lifecycle only when nothing is left: the reader is done, the channel is not paused,
     * and it reports not playing. A paused channel is kept even when its isPlaying is false.
     */
    public synchronized boolean finishIfDrained(boolean fileStillReading) {
        if (this.closed || this.paused || fileStillReading || this.channel == null || this.channel.isPlaying())
            return false;

        close();
        return true;
    }

    public synchronized boolean isChannelPlaying() {
        // Paused counts as playing, so a muted channel is not seen as finished.
        return !this.closed && this.channel != null && (this.paused || this.channel.isPlaying());
    }

    public synchronized void finishIteration() {
        if (this.closed || this.channel == null)
            return;
        cleanup(this.channel);
        this.channel = null;
        this.paused = false;
    }

    public synchronized boolean isPlaying(boolean fileStillReading) {
        // While the file is still being read, playback counts as active even with no channel
        // attached yet.
        return !this.closed && (fileStillReading || this.channel != null && (this.paused || this.channel.isPlaying()));
    }

    public synchronized boolean isClosed() {
        return this.closed;
    }

    @Override
    public synchronized void close() {
        if (this.closed)
            return;

        this.closed = true;
        if (this.channel != null) {
            cleanup(this.channel);
            this.channel = null;
        }
    }

    /**
     * Stop and remove are tried separately, so a failing stop still lets remove run. Runtime
     * exceptions from either are dropped.
     */
    private static void cleanup(Channel channel) {
        try {
            channel.stop();
        } catch (RuntimeException ignored) {
        }
        try {
            channel.remove();
        } catch (RuntimeException ignored) {
        }
    }

    public interface Channel {

        void start();

        void stop();

        void remove();

        void pause();

        void resume();

        /**
         * Position is optional for a channel; by default it is ignored.
         */
        default void setPosition(float x, float y, float z) {
        }

        void setVolume(float volume);

        void feed(ByteBuffer buffer);

        boolean isPlaying();
    }
}
