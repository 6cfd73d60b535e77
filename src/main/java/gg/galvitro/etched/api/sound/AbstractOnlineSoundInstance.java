/*
 * Plays audio fetched from a URL as a tickable Minecraft sound by pushing decoded PCM into a
 * Paulscode raw data stream. play() asks SoundCache for the source and runs feed on the audio
 * executor. feed opens the stream, checks for the Ogg magic to choose JOrbis or WAV-then-MP3
 * decoding, starts a channel through AudioPlaybackLifecycle, and pushes chunks with sleep-based
 * pacing, repeating the pass while looping is on. Each tick on the game side pushes position and
 * volume and marks completion once the channel drains. stop() may run on any thread and ends the
 * worker through volatile flags, future cancellation and interruption; failures go through fail,
 * which notifies the listener and then stops.
 */
package gg.galvitro.etched.api.sound;

import gg.galvitro.etched.api.sound.source.AudioSource;
import gg.galvitro.etched.api.sound.stream.MonoWrapper;
import gg.galvitro.etched.api.sound.stream.RawAudioStream;
import gg.galvitro.etched.api.util.DownloadProgressListener;
import gg.galvitro.etched.api.util.Mp3InputStream;
import gg.galvitro.etched.api.util.WaveDataReader;
import gg.galvitro.etched.client.sound.AudioExecutor;
import gg.galvitro.etched.client.sound.AudioPlaybackLifecycle;
import gg.galvitro.etched.client.sound.DispatchingProgressListener;
import gg.galvitro.etched.client.sound.RawStreamSourceBinder;
import gg.galvitro.etched.client.sound.SoundCache;
import gg.galvitro.etched.core.EtchedConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ITickableSound;
import net.minecraft.client.audio.PositionedSound;
import net.minecraft.client.audio.Sound;
import net.minecraft.client.audio.SoundEventAccessor;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.audio.SoundManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.fml.relauncher.ReflectionHelper;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import paulscode.sound.SoundBuffer;
import paulscode.sound.SoundSystem;
import paulscode.sound.codecs.CodecJOrbis;

/**
 * Streams online audio through a raw Paulscode source.
 *
 * <p>Data is read and decoded on the audio executor and pushed to a raw streaming source; {@link #feed} paces itself
 * against the playback duration of the fed data.
 */
public class AbstractOnlineSoundInstance extends PositionedSound implements ITickableSound {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Bytes per read from decoded PCM, and also the buffer size and mark limit used when probing
     * for WAV, so MP3 fallback can rewind only if the WAV attempt read at most this many bytes.
     */
    private static final int CHUNK_SIZE = 32768;
    // Number of chunks fed without pacing at the start of each channel.
    private static final int PRIME_CHUNKS = 4;

    private final String url;
    private final int attenuationDistance;
    private final DownloadProgressListener listener;
    private final AudioSource.AudioFileType type;
    private final boolean stereo;

    /**
     * Owns the current channel and is shared by the worker thread, which feeds it, and the tick
     * thread, which updates and drains it.
     */
    private final AudioPlaybackLifecycle lifecycle = new AudioPlaybackLifecycle();

    /**
     * These flags and handles are volatile because the worker, the tick thread and stop callers
     * all read or write them.
     */
    private volatile boolean feeding; // the streaming worker is running
    private volatile boolean done;
    private volatile boolean stopped;
    private volatile CompletableFuture<?> playback;
    private volatile CompletableFuture<InputStream> opening;
    private volatile Thread worker;

    /**
     * Reset in startChannel so each new channel starts its unpaced priming count from zero.
     */
    private int chunksFed; // consumer-only pacing counter

    public AbstractOnlineSoundInstance(String url, int attenuationDistance, SoundCategory category, DownloadProgressListener listener, AudioSource.AudioFileType type, boolean stereo) {
        // The location path is the lowercase hex SHA-1 of the URL, always 40 characters of 0-9 and
        // a-f whatever the URL contains.
        super(new ResourceLocation("etched", sha1(url)), category);
        this.url = url;
        this.attenuationDistance = attenuationDistance;
        DownloadProgressListener delegate = listener == null ? EmptyProgressListener.INSTANCE : listener;
        // Listener callbacks are wrapped so each one is handed to Minecraft's func_152344_a
        // instead of running on the worker thread that triggers it.
        this.listener = new DispatchingProgressListener(delegate, task -> Minecraft.func_71410_x().func_152344_a(task));
        this.type = type;
        // When this ends up false, multi-channel audio is downmixed to mono; OpenAL positions only
        // mono sources in 3D.
        this.stereo = EtchedConfig.forceStereo || stereo;
        this.field_184367_a = new Sound(this.field_147664_a.toString(), 1.0F, 1.0F, 1, Sound.Type.FILE, true);
    }

    @Override
    public SoundEventAccessor func_184366_a(SoundHandler handler) {
        // The accessor holds just this instance's own Sound, so the handler resolves it without
        // looking up a registered event.
        SoundEventAccessor sound = new SoundEventAccessor(this.field_147664_a, null);
        sound.func_188715_a(this.field_184367_a);
        return sound;
    }

    public AbstractOnlineSoundInstance setLoop(boolean loop) {
        this.field_147659_g = loop;
        return this;
    }

    public void play() {
        // One-shot guard: once feeding has begun, or the sound is done or stopped, further calls
        // do nothing, so a finished instance cannot be replayed.
        if (this.feeding || this.done || this.stopped)
            return;

        this.feeding = true;
        CompletableFuture<Void> playback = SoundCache.getAudioStream(this.url, this.listener, this.type)
                .thenAcceptAsync(this::feed, AudioExecutor.executor());
        this.playback = playback;
        // feed catches its own errors, so this mainly sees fetch failures and the cancellation
        // from stop; in that case fail returns at once because stopped is already set.
        playback.exceptionally(error -> {
            this.fail(error);
            return null;
        });
    }

    /**
     * Streams the source to the channel, looping if requested. Runs on the audio-executor.
     */
    private void feed(AudioSource source) {
        Thread currentWorker = Thread.currentThread();
        // Published so stop can interrupt this thread while it sleeps in pace or awaitDrain.
        this.worker = currentWorker;
        try {
            // stop may have run between scheduling and execution; leaving here avoids opening a
            // stream nobody will read.
            if (this.stopped || this.lifecycle.isClosed())
                return;

            do {
                // The source is reopened on every pass because the previous pass consumed its
                // stream.
                try (InputStream opened = this.open(source); BufferedInputStream stream = new BufferedInputStream(opened, CHUNK_SIZE)) {
                    // Checked again because opening can block for a while, during which stop may
                    // be called.
                    if (this.stopped || this.lifecycle.isClosed())
                        return;

                    this.listener.progressStartLoading();

                    if (isOgg(stream)) {
                        this.feedOgg(stream);
                    } else {
                        this.feedPcm(stream);
                    }
                }

                // Wait for the channel to drain before the next iteration.
                this.awaitDrain();
                // Draining must come first: without it the next pass would start a second channel
                // while the previous one is still audible.
                this.lifecycle.finishIteration();
            } while (this.field_147659_g && !this.stopped);

            // Only a natural end sets done here; stop has already set it.
            if (!this.stopped) {
                this.done = true;
            }
        } catch (Throwable error) {
            this.fail(error);
        } finally {
            // Clearing only our own reference leaves a worker recorded by a later run untouched.
            if (this.worker == currentWorker) {
                this.worker = null;
            }
            // Clearing this lets finishIfDrained in the tick know no more data is coming.
            this.feeding = false;
        }
    }

    private InputStream open(AudioSource source) {
        CompletableFuture<InputStream> future = source.openStream(AudioExecutor.executor());
        // Published so stop can cancel an open that is still pending.
        this.opening = future;
        // A stream that arrives after stop, close or cancellation would never be read, so it is
        // closed here rather than leaked.
        future.whenComplete((stream, error) -> {
            if (stream != null && (this.stopped || this.lifecycle.isClosed() || future.isCancelled())) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        });

        // Covers a stop that ran before opening was published; join then throws, feed's catch
        // passes the error to fail, and fail ignores it because stopped is set.
        if (this.stopped) {
            future.cancel(true);
        }
        try {
            return future.join();
        } finally {
            if (this.opening == future) {
                this.opening = null;
            }
        }
    }

    private void awaitDrain() throws IOException {
        // Polls every 10 ms; stop ends the wait early, and an interrupt is rethrown as IOException
        // so it reaches feed's catch with the interrupt flag restored.
        while (!this.stopped && this.lifecycle.isChannelPlaying()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException interruption) {
                Thread.currentThread().interrupt();
                throw new IOException("Interrupted while draining audio", interruption);
            }
        }
    }

    private static boolean isOgg(BufferedInputStream stream) throws IOException {
        // Marks four bytes and resets after reading so the decoder still sees the stream from its
        // first byte. A stream shorter than four bytes reads -1 and counts as non-Ogg.
        stream.mark(4);
        boolean isOgg = stream.read() == 'O' && stream.read() == 'g' && stream.read() == 'g' && stream.read() == 'S';
        stream.reset();
        return isOgg;
    }

    /**
     * Decodes OGG via the Paulscode JOrbis codec.
     */
    private void feedOgg(InputStream stream) throws Exception {
        CodecJOrbis codec = new CodecJOrbis();
        // The codec opens its input from a URL, so a URL with a random unique name and this
        // handler returns the already open stream instead of fetching anything.
        URL virtual = new URL(null, "etched:" + UUID.randomUUID(), new SingleStreamHandler(stream));
        if (!codec.initialize(virtual)) {
            throw new IOException("Could not decode OGG audio");
        }

        try {
            // Without stereo, feedBytes downmixes each buffer, so the channel must be mono too.
            if (!this.startChannel(this.stereo ? codec.getAudioFormat() : MonoWrapper.monoFormat(codec.getAudioFormat())))
                return;

            SoundBuffer buffer;
            // codec.read returns null at end of stream; stop is checked between buffers.
            while (!this.stopped && (buffer = codec.read()) != null) {
                this.feedBytes(buffer.audioData, buffer.audioFormat);
            }
        } finally {
            // Runs even when startChannel refuses, since the codec was already initialized.
            codec.cleanup();
        }
    }

    /**
     * Decodes WAV/MP3 into a PCM stream and pushes it through the sound system's raw-data feed.
     */
    private void feedPcm(BufferedInputStream stream) throws Exception {
        stream.mark(CHUNK_SIZE);
        RawAudioStream pcm;
        try {
            AudioInputStream wave = WaveDataReader.getAudioInputStream(stream);
            pcm = new RawAudioStream(wave.getFormat(), wave);
        } catch (Exception e) {
            stream.reset();
            Mp3InputStream mp3 = new Mp3InputStream(stream);
            pcm = new RawAudioStream(mp3.getFormat(), mp3);
        }

        // The channel must be opened with the mono format the wrapper produces, not the source
        // format.
        if (!this.stereo && pcm.getFormat().getChannels() > 1) {
            MonoWrapper wrapper = new MonoWrapper(pcm);
            if (!this.startChannel(wrapper.getFormat())) {
                wrapper.close();
                return;
            }

            try (MonoWrapper mono = wrapper) {
                ByteBuffer chunk;
                // An empty buffer from read marks end of stream.
                while (!this.stopped && (chunk = mono.read(CHUNK_SIZE)).hasRemaining()) {
                    this.feed(chunk, wrapper.getFormat());
                }
            }
            return;
        }

        if (!this.startChannel(pcm.getFormat())) {
            pcm.close();
            return;
        }

        try (RawAudioStream raw = pcm) {
            ByteBuffer chunk;
            while (!this.stopped && (chunk = raw.read(CHUNK_SIZE)).hasRemaining()) {
                this.feed(chunk, pcm.getFormat());
            }
        }
    }

    private boolean startChannel(AudioFormat format) {
        if (this.stopped || this.lifecycle.isClosed())
            return false;

        // With the counter at zero, the first chunks of each channel go out without sleeping, so
        // the source has buffered data before pacing begins.
        this.chunksFed = 0;
        // A fresh random name gives each pass its own Paulscode source; soundSystem throws if the
        // system is not loaded, which ends in fail.
        PaulscodeChannel rawChannel = new PaulscodeChannel(soundSystem(), "etched-" + UUID.randomUUID(), format);
        boolean started = this.lifecycle.attachAndStart(rawChannel);
        if (started) {
            Minecraft minecraft = Minecraft.func_71410_x();
            // Applies volume, category level and the func_147113_T result right away instead of
            // waiting for the next tick.
            this.lifecycle.update(this.field_147662_b, minecraft.field_71474_y.func_186711_a(func_184365_d()), minecraft.func_147113_T());
            // Runs on every successful channel start, so a looping sound reports success once per
            // pass.
            this.listener.onSuccess();
        }
        return started;
    }

    private void feedBytes(byte[] data, AudioFormat format) throws IOException {
        // Used for OGG buffers: each decoded buffer is downmixed on its own and then sent through
        // the paced ByteBuffer path.
        if (!this.stereo && format.getChannels() != 1) {
            // Downmix to mono.
            try (MonoWrapper wrapper = new MonoWrapper(new RawAudioStream(format, new ByteArrayInputStream(data)))) {
                this.feed(wrapper.read(data.length), wrapper.getFormat());
            }
        } else {
            this.lifecycle.feed(ByteBuffer.wrap(data));
            // The pre-increment means chunks 1 to 3 are fed without sleeping and each chunk from
            // the fourth on is followed by a sleep.
            if (++this.chunksFed >= PRIME_CHUNKS) {
                this.pace(data.length, format);
            }
        }
    }

    private void feed(ByteBuffer chunk, AudioFormat format) throws IOException {
        // Copies the chunk's remaining bytes into a new array before handing it to the lifecycle.
        byte[] data = new byte[chunk.remaining()];
        chunk.get(data);
        this.lifecycle.feed(ByteBuffer.wrap(data));
        if (++this.chunksFed >= PRIME_CHUNKS) {
            this.pace(data.length, format);
        }
    }

    /**
     * Sleeps for the fed chunk's playback duration, clamped to between 1 ms and 10 s.
     */
    private void pace(int bytes, AudioFormat format) throws IOException {
        // Example: 44100 Hz 16-bit stereo has 4-byte frames, so 176400 bytes per second; a
        // 32768-byte chunk gives 32768000 / 176400, about 185 ms of sleep.
        float bytesPerSecond = format.getFrameRate() * format.getFrameSize();
        // An unspecified rate or size is -1 in AudioFormat, making this negative, so pacing is
        // skipped.
        if (bytesPerSecond <= 0)
            return;

        // A tiny chunk still sleeps 1 ms, and no single sleep exceeds 10 s.
        long sleepMs = Math.max(1, Math.min(10_000L, (long) ((bytes * 1000.0f) / bytesPerSecond)));
        try {
            Thread.sleep(sleepMs);
        } catch (InterruptedException interruption) {
            Thread.currentThread().interrupt();
            throw new IOException("Interrupted while streaming audio", interruption);
        }
    }

    @Override
    public void func_73660_a() {
        if (this.stopped)
            return;

        Minecraft minecraft = Minecraft.func_71410_x();
        // Position fields are pushed every tick, so subclasses can move the sound by updating them
        // before calling this.
        this.lifecycle.setPosition(this.field_147660_d, this.field_147661_e, this.field_147658_f);
        this.lifecycle.update(this.field_147662_b, minecraft.field_71474_y.func_186711_a(this.func_184365_d()), minecraft.func_147113_T());
        // The lifecycle is told whether the worker is still feeding so it can decide whether the
        // channel has finished.
        if (this.lifecycle.finishIfDrained(this.feeding)) {
            this.done = true;
        }
    }

    public void stop() {
        if (this.stopped)
            return;

        // Set before cancelling so the worker's loop checks exit even if the interrupt arrives
        // late.
        this.stopped = true;
        this.done = true;
        CompletableFuture<?> playback = this.playback;
        if (playback != null) {
            // Cancelling a CompletableFuture does not interrupt a running task, so the worker
            // thread is interrupted separately below.
            playback.cancel(true);
        }
        CompletableFuture<InputStream> opening = this.opening;
        if (opening != null) {
            opening.cancel(true);
        }

        Thread worker = this.worker;
        // stop can be reached from the worker itself through fail, and the thread does not
        // interrupt itself then.
        if (worker != null && worker != Thread.currentThread()) {
            worker.interrupt();
        }
        this.lifecycle.close();
    }

    public boolean isPlaying() {
        return !this.done && !this.stopped && this.lifecycle.isPlaying(this.feeding);
    }

    @Override
    public boolean func_147667_k() {
        return this.done || this.stopped;
    }

    private void fail(Throwable error) {
        // After stop, cancellations and interruptions it causes come back here and are not logged
        // as failures.
        if (this.stopped)
            return;

        LOGGER.error("Failed to play online audio from {}", this.url, error);
        this.feeding = false;
        this.done = true;
        this.listener.onFail();
        this.stop();
    }

    /**
     * Wraps one named Paulscode raw source. It keeps the last gain and position so bind can
     * reapply them when the source is newly bound. Every method except start does nothing until
     * start has run.
     */
    private final class PaulscodeChannel implements AudioPlaybackLifecycle.Channel {
        private final SoundSystem system;
        private final String name;
        private final AudioFormat format;
        private final int frameBytes;
        /**
         * Holds trailing bytes of an incomplete frame between feed calls, always fewer than
         * frameBytes.
         */
        private byte[] pending = new byte[0];
        private float gain;
        private float posX;
        private float posY;
        private float posZ;
        private boolean created;

        private PaulscodeChannel(SoundSystem system, String name, AudioFormat format) {
            this.system = system;
            this.name = name;
            this.format = format;
            // Example: 16-bit stereo gives 2 * 2 = 4 bytes; sample sizes below 8 bits count as 1
            // byte per channel, and the result is at least 1.
            this.frameBytes = Math.max(1, Math.max(1, format.getChannels()) * Math.max(1, format.getSampleSizeInBits() / 8));
        }

        @Override
        public void start() {
            this.created = true;
            this.posX = AbstractOnlineSoundInstance.this.field_147660_d;
            this.posY = AbstractOnlineSoundInstance.this.field_147661_e;
            this.posZ = AbstractOnlineSoundInstance.this.field_147658_f;
            // Gain is capped at 1.0 here, since the instance volume can be higher, such as the 4.0
            // record default.
            this.gain = Math.min(1.0F, AbstractOnlineSoundInstance.this.field_147662_b * Minecraft.func_71410_x().field_71474_y.func_186711_a(AbstractOnlineSoundInstance.this.func_184365_d()));
            // Attenuation model and distance come from the instance; the raw stream is created
            // with priority true.
            this.system.rawDataStream(this.format, true, this.name, this.posX, this.posY, this.posZ, AbstractOnlineSoundInstance.this.field_147666_i.func_148586_a(), AbstractOnlineSoundInstance.this.attenuationDistance);
            this.system.setVolume(this.name, this.gain);
        }

        @Override
        public void stop() {
            if (this.created) {
                this.system.stop(this.name);
            }
        }

        @Override
        public void remove() {
            if (this.created) {
                this.system.removeSource(this.name);
            }
        }

        @Override
        public void pause() {
            if (this.created) {
                this.system.pause(this.name);
            }
        }

        @Override
        public void resume() {
            if (this.created) {
                this.system.play(this.name);
            }
        }

        @Override
        public boolean isPlaying() {
            return this.created && this.system.playing(this.name);
        }

        @Override
        public void setVolume(float volume) {
            if (!this.created)
                return;

            this.gain = volume;
            this.bind();
            // Unlike start, this path does not cap the volume at 1.0.
            this.system.setVolume(this.name, volume);
        }

        @Override
        public void setPosition(float x, float y, float z) {
            if (!this.created)
                return;

            this.posX = x;
            this.posY = y;
            this.posZ = z;
            this.bind();
            this.system.setPosition(this.name, x, y, z);
        }

        @Override
        public void feed(ByteBuffer buffer) {
            if (!this.created)
                return;

            this.bind();
            // Only whole frames are sent; the rest is carried over. Example with frameBytes 4,
            // pending 3 and buffer 10: combined 13, aligned 12, the 3 pending bytes plus 9 new
            // ones are fed, and 1 byte is kept.
            int combined = this.pending.length + buffer.remaining();
            int alignedSize = combined - combined % this.frameBytes;
            byte[] data = new byte[alignedSize];
            int carried = Math.min(this.pending.length, alignedSize);
            System.arraycopy(this.pending, 0, data, 0, carried);
            buffer.get(data, carried, alignedSize - carried);
            byte[] remainder = new byte[combined - alignedSize];
            int oldRemaining = this.pending.length - carried;
            System.arraycopy(this.pending, carried, remainder, 0, oldRemaining);
            buffer.get(remainder, oldRemaining, remainder.length - oldRemaining);
            this.pending = remainder;
            // When pending plus new data is less than one frame, nothing is sent and everything
            // stays in pending.
            if (alignedSize > 0) {
                this.system.feedRawAudioData(this.name, data);
            }
        }

        private void bind() {
            // Runs before every volume, position or data change; only when the source was just
            // bound are attenuation, distance, position and gain reapplied from the stored fields.
            if (RawStreamSourceBinder.bind(this.system, this.name) != RawStreamSourceBinder.Result.NEWLY_BOUND) {
                return;
            }
            this.system.setAttenuation(this.name, AbstractOnlineSoundInstance.this.field_147666_i.func_148586_a());
            this.system.setDistOrRoll(this.name, AbstractOnlineSoundInstance.this.attenuationDistance);
            this.system.setPosition(this.name, this.posX, this.posY, this.posZ);
            this.system.setVolume(this.name, this.gain);
        }
    }

    /**
     * Hands the codec the single already-open stream without re-fetching.
     */
    private static final class SingleStreamHandler extends URLStreamHandler {
        private final InputStream stream;

        private SingleStreamHandler(InputStream stream) {
            this.stream = stream;
        }

        @Override
        protected URLConnection openConnection(URL url) {
            // Every connection returns the same stream object, so a second read continues where
            // the first stopped instead of starting over.
            return new URLConnection(url) {
                @Override
                public void connect() {
                }

                @Override
                public InputStream getInputStream() {
                    return SingleStreamHandler.this.stream;
                }
            };
        }
    }

    private static SoundSystem soundSystem() {
        SoundHandler handler = Minecraft.func_71410_x().func_147118_V();
        // Reads the private sound manager and sound system by field name through reflection,
        // trying both listed names.
        SoundManager manager = ReflectionHelper.getPrivateValue(SoundHandler.class, handler, "sndManager", "field_147694_f");
        SoundSystem system = ReflectionHelper.getPrivateValue(SoundManager.class, manager, "sndSystem", "field_148620_e");
        // Null here means the sound system is not loaded; on the worker the exception ends in
        // fail.
        if (system == null) {
            throw new IllegalStateException("Sound system is not loaded");
        }
        return system;
    }

    private static String sha1(String string) {
        try {
            byte[] data = MessageDigest.getInstance("SHA-1").digest(string.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();

            for (byte part : data)
                builder.append(String.format("%02x", part & 255));

            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a digest every Java platform must provide, so this is not expected to
            // happen.
            throw new AssertionError(e);
        }
    }

    /**
     * No-op listener used when the constructor receives null, so callbacks never need a null
     * check.
     */
    private enum EmptyProgressListener implements DownloadProgressListener {
        INSTANCE;

        @Override
        public void progressStartRequest(ITextComponent text) {
        }

        @Override
        public void progressStartDownload(float size) {
        }

        @Override
        public void progressStagePercentage(int percentage) {
        }

        @Override
        public void progressStartLoading() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail() {
        }
    }
}
