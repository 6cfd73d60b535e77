/*
 * Turns a SoundCloud track or playlist page into track entries, stream addresses and a cover
 * address through the public web API. resolve asks the API what the page is and accepts only
 * tracks and playlists; tracks expands a playlist, fetching in batches the tracks it lists without
 * media; stream then picks a transcoding and asks the API for its real address, expanding HLS
 * playlists into segments. Every API call goes through request, which appends a client id that is
 * either fixed by a system property or scraped from the web player's scripts and cached in a
 * static field shared by all instances.
 */
package gg.galvitro.etched.common.sound.download;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.api.sound.download.SoundDownloadSource;
import gg.galvitro.etched.api.util.DownloadProgressListener;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * Resolves SoundCloud track and playlist pages through the public API's resolve endpoint.
 * <p>
 * Settings (system properties): {@code etched.soundcloud.api} (API address), {@code etched.soundcloud.web}
 * (web player address, where the public client id is read from) and {@code etched.soundcloud.clientId}
 * (a fixed client id instead).
 */
public class SoundCloudSource implements SoundDownloadSource {

    /**
     * Accepts user/track and user/sets/playlist paths, an optional www or m host prefix, an
     * optional trailing /s- segment, and a trailing slash, query or fragment.
     */
    private static final Pattern PAGE = Pattern.compile("^https?://(?:www\\.|m\\.)?soundcloud\\.com/[\\w-]+/(?:sets/)?[\\w-]+(?:/s-\\w+)?/?(?:[?#].*)?$", Pattern.CASE_INSENSITIVE);
    /**
     * Script tags whose src ends in .js, captured in page order.
     */
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]+src=\"([^\"]+\\.js)\"");
    /**
     * Matches client_id followed by a colon or equals sign, an optional quote, then at least 16
     * word characters.
     */
    private static final Pattern CLIENT_ID = Pattern.compile("client_id\\s*[:=]\\s*\"?(\\w{16,})");
    /**
     * Tracks lacking media are fetched at most this many ids per request; e.g. 120 missing ids
     * take three requests of 50, 50 and 20.
     */
    private static final int IDS_PER_REQUEST = 50;

    /**
     * Static and volatile, so an id scraped on one thread is seen by later calls on any thread.
     */
    private static volatile String clientId;

    @Override
    public List<URL> resolveUrl(String url, @Nullable DownloadProgressListener progressListener, Proxy proxy) throws IOException {
        List<URL> urls = new ArrayList<>();
        for (JsonObject track : tracks(resolve(url, proxy), proxy)) {
            // Each track adds one address for a progressive stream or all its segments for HLS, so
            // the list can outgrow the track count; any track stream rejects fails the whole call.
            urls.addAll(stream(track, proxy));
        }
        if (urls.isEmpty())
            throw new IOException("SoundCloud page has no tracks");
        return urls;
    }

    @Override
    public TrackData[] resolveTracks(String url, @Nullable DownloadProgressListener progressListener, Proxy proxy) throws IOException {
        List<TrackData> tracks = new ArrayList<>();
        // No stream is looked up here, so tracks get entries whether or not they can stream.
        for (JsonObject track : tracks(resolve(url, proxy), proxy)) {
            String page = string(track, "permalink_url");
            String title = string(track, "title");
            // Each track plays through its own permalink, falling back to the requested URL; a
            // missing user name or title becomes empty.
            tracks.add(new TrackData(page != null ? page : url, username(track), title != null ? title : ""));
        }
        if (tracks.isEmpty())
            throw new IOException("SoundCloud page has no tracks");
        return tracks.toArray(new TrackData[0]);
    }

    @Override
    public Optional<String> resolveAlbumCover(String url, @Nullable DownloadProgressListener progressListener, Proxy proxy) throws IOException {
        JsonObject json = resolve(url, proxy);
        // Art falls back from the page's own art to the first returned track's art, then to the
        // uploader's avatar.
        String artwork = string(json, "artwork_url");
        // Playlists without their own art show their first track's
        if (artwork == null && json.has("tracks")) {
            // This also fetches a playlist's missing tracks, so it can cost extra requests.
            List<JsonObject> tracks = tracks(json, proxy);
            if (!tracks.isEmpty())
                artwork = string(tracks.get(0), "artwork_url");
        }
        if (artwork == null && json.get("user") instanceof JsonObject)
            artwork = string(json.getAsJsonObject("user"), "avatar_url");
        // "-large" is 100x100; the same image is served at 500x500
        return Optional.ofNullable(artwork).map(art -> art.replace("-large.", "-t500x500."));
    }

    @Override
    public boolean isValidUrl(String url) {
        return url != null && PAGE.matcher(url).matches();
    }

    @Override
    public String getApiName() {
        return "SoundCloud";
    }

    private static JsonObject resolve(String url, Proxy proxy) throws IOException {
        // The page URL is percent-encoded into the query, so its own ? and & don't split the
        // resolve request.
        JsonElement json = request(api() + "/resolve?url=" + encode(url), proxy);
        return object(json, answer -> {
            // Users and any other kind are refused, naming the original URL.
            String kind = string(answer, "kind");
            if (!"track".equals(kind) && !"playlist".equals(kind))
                throw new IOException("Not a SoundCloud track or playlist: " + url);
            return answer;
        });
    }

    // A track is itself; a playlist holds its tracks, only the first few in full
    private static List<JsonObject> tracks(JsonObject json, Proxy proxy) throws IOException {
        // A track answer already holds its media, so no further request is made.
        if ("track".equals(string(json, "kind")))
            return Collections.singletonList(json);

        List<JsonObject> tracks = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        // A missing or non-array tracks field counts as an empty playlist, giving an empty result.
        JsonArray array = json.has("tracks") && json.get("tracks").isJsonArray() ? json.getAsJsonArray("tracks") : new JsonArray();
        for (JsonElement element : array) {
            if (!element.isJsonObject())
                continue;
            JsonObject track = element.getAsJsonObject();
            tracks.add(track);
            // Stubs without media are queued by id for the batch fetch; the playlist order is kept
            // in tracks.
            if (!track.has("media"))
                missing.add(track.get("id").getAsString());
        }

        Map<String, JsonObject> full = new HashMap<>();
        for (int i = 0; i < missing.size(); i += IDS_PER_REQUEST) {
            String ids = String.join(",", missing.subList(i, Math.min(missing.size(), i + IDS_PER_REQUEST)));
            JsonElement answer = request(api() + "/tracks?ids=" + encode(ids), proxy);
            if (!answer.isJsonArray())
                throw new IOException("Unexpected answer from SoundCloud");
            for (JsonElement element : answer.getAsJsonArray()) {
                if (element.isJsonObject())
                    full.put(element.getAsJsonObject().get("id").getAsString(), element.getAsJsonObject());
            }
        }

        List<JsonObject> result = new ArrayList<>();
        for (JsonObject track : tracks) {
            // Full entries replace stubs while keeping the playlist's own order.
            JsonObject value = track.has("media") ? track : full.get(track.get("id").getAsString());
            // Tracks the API no longer gives (removed or private) are left out
            if (value != null)
                result.add(value);
        }
        return result;
    }

    // The stream address comes from a transcoding: progressive MP3 first, else an MP3 HLS playlist
    private static List<URL> stream(JsonObject track, Proxy proxy) throws IOException {
        // Only an explicit false fails; an absent flag counts as streamable.
        if (track.has("streamable") && !track.get("streamable").getAsBoolean())
            throw new IOException("SoundCloud track is not streamable: " + string(track, "title"));

        JsonObject media = track.getAsJsonObject("media");
        // No media or no transcodings gives an empty array, which ends in the no-playable-stream
        // error.
        JsonArray transcodings = media == null || !media.has("transcodings") ? new JsonArray() : media.getAsJsonArray("transcodings");
        JsonObject progressive = null;
        JsonObject hls = null;
        for (JsonElement element : transcodings) {
            JsonObject transcoding = element.getAsJsonObject();
            JsonObject format = transcoding.getAsJsonObject("format");
            String protocol = format == null ? null : string(format, "protocol");
            // String.valueOf turns a missing mime type into the text null, which fails the
            // audio/mpeg check instead of throwing.
            String mime = format == null ? "" : String.valueOf(string(format, "mime_type"));
            // The first progressive transcoding wins whatever its mime type; HLS must be MPEG
            // audio.
            if ("progressive".equals(protocol) && progressive == null)
                progressive = transcoding;
            else if ("hls".equals(protocol) && mime.startsWith("audio/mpeg") && hls == null)
                hls = transcoding;
        }
        // Progressive is preferred over HLS whatever their order in the array.
        JsonObject chosen = progressive != null ? progressive : hls;
        if (chosen == null || string(chosen, "url") == null)
            throw new IOException("SoundCloud track has no playable stream: " + string(track, "title"));

        String endpoint = string(chosen, "url");
        String authorization = string(track, "track_authorization");
        if (authorization != null)
            endpoint += (endpoint.contains("?") ? "&" : "?") + "track_authorization=" + encode(authorization);
        // The transcoding URL answers with JSON whose url field is the actual media address.
        URL location = object(request(endpoint, proxy), answer -> {
            String value = string(answer, "url");
            if (value == null)
                throw new IOException("SoundCloud gave no stream for " + string(track, "title"));
            return new URL(value);
        });
        // An identity check: chosen is one of the two objects picked above.
        if (chosen == progressive)
            return Collections.singletonList(location);

        // An HLS playlist lists MP3 segments that play as one stream
        List<URL> segments = new ArrayList<>();
        // Lines starting with # are playlist tags; the rest are segment addresses resolved against
        // the playlist's own URL.
        for (String line : readText(location, proxy).split("\\r?\\n")) {
            if (!line.trim().isEmpty() && !line.startsWith("#"))
                segments.add(new URL(location, line.trim()));
        }
        if (segments.isEmpty())
            throw new IOException("SoundCloud gave an empty stream for " + string(track, "title"));
        return segments;
    }

    // API request with the client id; a refused id is looked up once more
    private static JsonElement request(String endpoint, Proxy proxy) throws IOException {
        // The loop ends only by return or throw, after at most two attempts, since the retry needs
        // attempt 0.
        for (int attempt = 0; ; attempt++) {
            // The second attempt asks clientId for a refresh, so a new id is scraped.
            URL url = new URL(endpoint + (endpoint.contains("?") ? "&" : "?") + "client_id=" + encode(clientId(proxy, attempt > 0)));
            HttpURLConnection connection = SoundDownloadSource.openPublicConnection(url, proxy, "GET");
            connection.setRequestProperty("Accept", "application/json");
            int code = connection.getResponseCode();
            // A refused scraped id is retried once with a fresh one; a fixed id is never retried
            // and goes on to the success check.
            if ((code == 401 || code == 403) && attempt == 0 && !fixedClientId()) {
                connection.disconnect();
                continue;
            }
            if (code == 404) {
                connection.disconnect();
                throw new IOException("Not found on SoundCloud");
            }
            SoundDownloadSource.requireSuccessful(connection);
            // Gson reports malformed input with runtime exceptions, turned here into IOException.
            try (Reader reader = new InputStreamReader(SoundDownloadSource.disconnectingStream(connection), StandardCharsets.UTF_8)) {
                return new JsonParser().parse(reader);
            } catch (RuntimeException e) {
                throw new IOException("Invalid answer from SoundCloud", e);
            }
        }
    }

    /**
     * A fixed id always wins and is never cached; otherwise the cached id is reused until the
     * first call or a refresh.
     */
    private static String clientId(Proxy proxy, boolean refresh) throws IOException {
        if (fixedClientId())
            return System.getProperty("etched.soundcloud.clientId");
        String id = clientId;
        if (id == null || refresh)
            clientId = id = findClientId(proxy);
        return id;
    }

    private static boolean fixedClientId() {
        // An empty property counts as unset.
        String id = System.getProperty("etched.soundcloud.clientId");
        return id != null && !id.isEmpty();
    }

    // The web player's scripts carry the public client id, usually in one of the last ones
    private static String findClientId(Proxy proxy) throws IOException {
        URL page = new URL(web() + "/");
        Matcher scripts = SCRIPT.matcher(readText(page, proxy));
        List<String> sources = new ArrayList<>();
        while (scripts.find())
            sources.add(scripts.group(1));
        // Later scripts are tried first, stopping at the first one that contains an id.
        Collections.reverse(sources);
        for (String source : sources) {
            // Script addresses are resolved against the web root, so relative src values work.
            Matcher id = CLIENT_ID.matcher(readText(new URL(page, source), proxy));
            if (id.find())
                return id.group(1);
        }
        throw new IOException("Could not find a SoundCloud client id");
    }

    private static String readText(URL url, Proxy proxy) throws IOException {
        return SoundDownloadSource.readText(SoundDownloadSource.openPublicConnection(url, proxy, "GET"));
    }

    /**
     * Rejects non-object answers before the callback, which may throw IOException itself.
     */
    private static <T> T object(JsonElement json, SourceRequest<T> request) throws IOException {
        if (!json.isJsonObject())
            throw new IOException("Unexpected answer from SoundCloud");
        return request.process(json.getAsJsonObject());
    }

    private static String username(JsonObject track) {
        JsonElement user = track.get("user");
        String name = user instanceof JsonObject ? string((JsonObject) user, "username") : null;
        return name != null ? name : "";
    }

    @Nullable
    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static String api() {
        // Trailing slashes are stripped so paths such as /resolve join without a double slash.
        return trim(System.getProperty("etched.soundcloud.api", "https://api-v2.soundcloud.com"));
    }

    private static String web() {
        return trim(System.getProperty("etched.soundcloud.web", "https://soundcloud.com"));
    }

    private static String trim(String base) {
        // Only one trailing slash is removed.
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    private static String encode(String value) throws IOException {
        // UnsupportedEncodingException is an IOException, hence the declared throws.
        return URLEncoder.encode(value, "UTF-8");
    }
}
