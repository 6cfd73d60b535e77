package gg.galvitro.etched.api.sound.download;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.api.util.DownloadProgressListener;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

/**
 * An online service whose page URLs are turned into audio, tracks and album art. Registered with
 * {@link SoundSourceManager#registerSource}; every method but {@link #isValidUrl} and {@link #getApiName}
 * does network requests and is called off the game thread; a null proxy means a direct connection.
 */
public interface SoundDownloadSource {

    /**
     * Used for both the connect and the read timeout, so a server that goes silent fails after 15
     * seconds instead of hanging.
     */
    int TIMEOUT_MS = 15000;

    /**
     * The audio to play for a track page, in order; several URLs (e.g. stream segments) are played as
     * one stream.
     */
    List<URL> resolveUrl(String url, @Nullable DownloadProgressListener progressListener, Proxy proxy) throws IOException;

    /**
     * The tracks a page holds: one for a track, several for an album or playlist. Each track's URL is
     * a page this source accepts again, so playback resolves it through {@link #resolveUrl}.
     */
    TrackData[] resolveTracks(String url, @Nullable DownloadProgressListener progressListener, Proxy proxy) throws IOException;

    /**
     * The cover image URL of the page's track or album, if it has one.
     */
    Optional<String> resolveAlbumCover(String url, @Nullable DownloadProgressListener progressListener, Proxy proxy) throws IOException;

    /**
     * Whether this source handles the URL; must not do network requests.
     */
    boolean isValidUrl(String url);

    /**
     * Name of the service shown while requesting, e.g. "SoundCloud".
     */
    String getApiName();

    /**
     * Opens an HTTP(S) connection without cookies or caches; other protocols are refused.
     */
    static HttpURLConnection openPublicConnection(URL url, @Nullable Proxy proxy, String method) throws IOException {
        String protocol = url.getProtocol();
        // Checked before openConnection, so other URL handlers are never used and the cast to
        // HttpURLConnection cannot fail.
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol))
            throw new IOException("Unsupported protocol: " + protocol);

        // URL.openConnection(Proxy) rejects null, so a null proxy is mapped to NO_PROXY.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy == null ? Proxy.NO_PROXY : proxy);
        connection.setRequestMethod(method);
        connection.setUseCaches(false);
        // HttpURLConnection follows redirects only within the same protocol; an http to https
        // redirect is not followed.
        connection.setInstanceFollowRedirects(true);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Etched)");
        return connection;
    }

    /**
     * Throws with the status line unless the response is 2xx; the connection is dropped on failure.
     */
    static void requireSuccessful(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Integer division lets only 200 to 299 pass.
        if (code / 100 != 2) {
            String message = connection.getResponseMessage();
            connection.disconnect();
            throw new IOException("HTTP " + code + (message == null ? "" : " " + message) + " from " + connection.getURL());
        }
    }

    /**
     * The response body; closing it also disconnects.
     */
    static InputStream disconnectingStream(HttpURLConnection connection) throws IOException {
        return new FilterInputStream(connection.getInputStream()) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    // In finally, so the connection is dropped even when closing the body throws.
                    connection.disconnect();
                }
            }
        };
    }

    /**
     * The body of a successful response as UTF-8 text.
     */
    static String readText(HttpURLConnection connection) throws IOException {
        requireSuccessful(connection);
        // Closing the stream also disconnects, even when reading fails.
        try (InputStream input = disconnectingStream(connection)) {
            return new String(input.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
