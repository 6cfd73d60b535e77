package gg.galvitro.etched.api.sound.download;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.api.sound.source.AudioSource;
import gg.galvitro.etched.api.util.DownloadProgressListener;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.TextComponentTranslation;

/**
 * Turns disc URLs into audio, tracks and album art: URLs of a registered {@link SoundDownloadSource}
 * go through it, any other web URL is audio downloaded as is.
 */
public final class SoundSourceManager {

    /**
     * Copy-on-write, so sources can be registered while other threads look them up. Registration
     * order decides which source wins when several accept a URL.
     */
    private static final List<SoundDownloadSource> SOURCES = new CopyOnWriteArrayList<>();

    private SoundSourceManager() {
    }

    public static void registerSource(SoundDownloadSource source) {
        SOURCES.add(source);
    }

    /**
     * The first registered source that handles the URL.
     */
    public static Optional<SoundDownloadSource> getSource(String url) {
        // Uses only isValidUrl, so the lookup makes no network request.
        return SOURCES.stream().filter(source -> source.isValidUrl(url)).findFirst();
    }

    /**
     * Checks the URL on the executor. The source resolves and downloads anew on every
     * {@link AudioSource#openStream}, so a cached file needs no request at all; caching FILE sources
     * is left to SoundCache.
     */
    public static CompletableFuture<AudioSource> getAudioSource(String url, @Nullable DownloadProgressListener listener, @Nullable Proxy proxy, AudioSource.AudioFileType type, Executor executor) {
        // Only the source lookup and the URL parse run here; nothing is downloaded until
        // openStream.
        return CompletableFuture.supplyAsync(() -> {
            try {
                Optional<SoundDownloadSource> source = getSource(url);
                // Parsed even when a source is found. A sound event name or a non-web URL fails
                // here and completes the future exceptionally.
                URL webUrl = webUrl(url);
                // Each openStream on the returned source resolves and connects anew.
                return (AudioSource) () -> open(url, webUrl, source, listener, proxy);
            } catch (IOException e) {
                // supplyAsync passes a CompletionException on as is, so the IOException becomes
                // its cause.
                throw new CompletionException(e);
            }
        }, executor);
    }

    /**
     * The tracks to etch for a URL: a registered source's tracks, else one track for a web audio
     * file or a sound event name. Blocks; call it off the game thread.
     *
     * @throws IOException with a message fit to show the player when the URL gives no tracks
     */
    public static TrackData[] resolveTracks(String url, @Nullable DownloadProgressListener listener, @Nullable Proxy proxy) throws IOException {
        // Checked before the lookup, so an invalid URL never reaches a source.
        if (!TrackData.isValidURL(url))
            throw new IOException("Invalid URL: " + url);
        // A sound event name needs no request.
        if (TrackData.isLocalSound(url))
            return new TrackData[]{TrackData.forSound(new ResourceLocation(url))};

        Optional<SoundDownloadSource> source = getSource(url);
        if (!source.isPresent())
            return new TrackData[]{new TrackData(url, "", fileName(webUrl(url)))};

        TrackData[] tracks = source.get().resolveTracks(url, listener, proxy);
        // An empty list is an error, so this method never returns an empty array.
        if (tracks.length == 0)
            throw new IOException("No tracks found on " + source.get().getApiName());
        return tracks;
    }

    /**
     * The cover image URL the URL's source gives, else empty.
     */
    public static CompletableFuture<Optional<String>> resolveAlbumCover(String url, @Nullable DownloadProgressListener listener, @Nullable Proxy proxy) {
        // The lookup runs on the calling thread; only the request runs asynchronously.
        Optional<SoundDownloadSource> source = getSource(url);
        if (!source.isPresent())
            return CompletableFuture.completedFuture(Optional.empty());
        // No executor is given, so this runs on the default async pool.
        return CompletableFuture.supplyAsync(() -> {
            try {
                return source.get().resolveAlbumCover(url, listener, proxy);
            } catch (IOException e) {
                throw new CompletionException(e);
            }
        });
    }

    /**
     * Resolves the audio URLs, connects to the first now and to the others as the stream reaches
     * them. The listener hears the request, then the size and the percentage read when there is a
     * single URL of known length.
     */
    private static CompletableFuture<InputStream> open(String url, URL webUrl, Optional<SoundDownloadSource> source, @Nullable DownloadProgressListener listener, @Nullable Proxy proxy) {
        try {
            if (listener != null)
                listener.progressStartRequest(new TextComponentTranslation("record.etched.requesting", source.map(SoundDownloadSource::getApiName).orElse(webUrl.getHost())));
            List<URL> urls = source.isPresent() ? source.get().resolveUrl(url, listener, proxy) : Collections.singletonList(webUrl);
            if (urls.isEmpty())
                throw new IOException("No audio found at " + url);

            Iterator<URL> remaining = urls.iterator();
            // The first connection is made now, so a failing status fails the returned future
            // instead of a later read.
            HttpURLConnection first = connect(remaining.next(), proxy);
            // The total length is known only for a single URL. With several URLs, or with no
            // Content-Length (-1), no size or percentage is reported.
            long length = urls.size() == 1 ? first.getContentLengthLong() : -1;
            // SequenceInputStream reads each segment in turn and closes each one when it is used
            // up, which also disconnects it.
            InputStream stream = new SequenceInputStream(new Enumeration<InputStream>() {
                private HttpURLConnection next = first;

                @Override
                public boolean hasMoreElements() {
                    // The first connection is held in next, because remaining.next() already
                    // consumed its URL.
                    return this.next != null || remaining.hasNext();
                }

                @Override
                public InputStream nextElement() {
                    try {
                        // The first element is the connection opened above. Later ones connect
                        // only when the previous segment is used up.
                        HttpURLConnection connection = this.next != null ? this.next : connect(remaining.next(), proxy);
                        this.next = null;
                        return SoundDownloadSource.disconnectingStream(connection);
                    } catch (IOException e) {
                        // Enumeration cannot throw checked exceptions. The first element is
                        // fetched while the SequenceInputStream is built, so the catch below
                        // handles it. Failures for later segments come out of read().
                        throw new UncheckedIOException(e);
                    }
                }
            });
            if (listener != null && length > 0) {
                // Bytes to megabytes: 1048576 = 1024 × 1024, e.g. 5242880 bytes gives 5.0.
                listener.progressStartDownload(length / 1048576.0F);
                // Wrapped only when length > 0, since ProgressStream divides by it.
                stream = new ProgressStream(stream, length, listener);
            }
            return CompletableFuture.completedFuture(stream);
        } catch (IOException | UncheckedIOException e) {
            // Errors are returned in the future rather than thrown at the caller.
            CompletableFuture<InputStream> failed = new CompletableFuture<>();
            failed.completeExceptionally(e);
            return failed;
        }
    }

    private static HttpURLConnection connect(URL url, @Nullable Proxy proxy) throws IOException {
        HttpURLConnection connection = SoundDownloadSource.openPublicConnection(url, proxy, "GET");
        // Throws on a non-2xx status after dropping the connection.
        SoundDownloadSource.requireSuccessful(connection);
        return connection;
    }

    private static URL webUrl(String url) throws IOException {
        try {
            URL parsed = new URL(url);
            // Refuses sound event names and every scheme but http and https.
            if (!"http".equalsIgnoreCase(parsed.getProtocol()) && !"https".equalsIgnoreCase(parsed.getProtocol()))
                throw new IOException("Not a web URL: " + url);
            return parsed;
        } catch (MalformedURLException e) {
            throw new IOException("Invalid URL: " + url, e);
        }
    }

    /**
     * The last path segment without its extension, e.g. "song" for ".../music/song.ogg"; the host
     * when the path is empty.
     */
    private static String fileName(URL url) {
        String path = url.getPath();
        // With no slash, lastIndexOf gives -1, so +1 takes the whole path. Percent escapes are
        // decoded and '+' becomes a space, e.g. "my%20song.ogg" gives "my song.ogg".
        String name = URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8);
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that starts with a dot, e.g. ".ogg" stays ".ogg" instead of
        // becoming empty.
        name = dot > 0 ? name.substring(0, dot) : name;
        return name.isEmpty() ? url.getHost() : name;
    }

    /**
     * Reports each whole percentage of the expected length as it is read.
     */
    private static final class ProgressStream extends FilterInputStream {
        private final long length;
        private final DownloadProgressListener listener;
        private long read;
        /**
         * Starts at -1, so the first read always reports, even at 0%.
         */
        private int percentage = -1;

        private ProgressStream(InputStream stream, long length, DownloadProgressListener listener) {
            super(stream);
            this.length = length;
            this.listener = listener;
        }

        @Override
        public int read() throws IOException {
            int value = super.read();
            // A result of -1 at the end of the stream adds nothing.
            if (value >= 0)
                this.advance(1);
            return value;
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            int amount = super.read(buffer, offset, count);
            if (amount > 0)
                this.advance(amount);
            return amount;
        }

        private void advance(int amount) {
            this.read += amount;
            // Clamped to 100 in case more arrives than Content-Length announced. For example, 512
            // of 2048 bytes gives 25.
            int percentage = (int) Math.min(100, this.read * 100 / this.length);
            // Reports only when the value changes, so many small reads within one percent make a
            // single call.
            if (percentage != this.percentage) {
                this.percentage = percentage;
                this.listener.progressStagePercentage(percentage);
            }
        }
    }
}
