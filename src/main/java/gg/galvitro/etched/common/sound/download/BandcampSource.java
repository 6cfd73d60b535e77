/*
 * Turns a Bandcamp album or track page into stream addresses, track entries and a cover address by
 * fetching the page HTML and reading the JSON it embeds in an HTML-escaped attribute. Each public
 * method calls readPage, which checks the address against PAGE and may rewrite it onto a
 * configured base. It then calls album, which extracts, unescapes and parses that JSON and hands
 * the object to a per-method callback. trackInfo and stream pick the track list and each track's
 * MP3 entry out of that object. No state is kept between calls, so every call fetches the page
 * again.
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
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

/**
 * Resolves Bandcamp track and album pages from the album data the page embeds ({@code data-tralbum}).
 * <p>
 * Setting (system property): {@code etched.bandcamp.pages}, a base address pages are fetched through as
 * {@code <base>/<host><path>}; unset, the page URL itself is fetched.
 */
public class BandcampSource implements SoundDownloadSource {

    /**
     * Group 1 is the host and group 2 the album or track path; a port, trailing slash, query or
     * fragment is matched but left out of both groups, so a fetch through the base address drops
     * them.
     */
    private static final Pattern PAGE = Pattern.compile("^https?://([a-z0-9-]+\\.bandcamp\\.com)(?::\\d+)?(/(?:album|track)/[\\w-]+)/?(?:[?#].*)?$", Pattern.CASE_INSENSITIVE);
    /**
     * Takes the raw value up to the next double quote; quotes inside the JSON arrive as entities,
     * which unescape restores before parsing.
     */
    private static final Pattern TRALBUM = Pattern.compile("data-tralbum=\"([^\"]*)\"");
    /**
     * Only the first preview-image meta tag is used, and only when property comes right before
     * content.
     */
    private static final Pattern IMAGE = Pattern.compile("<meta\\s+property=\"og:image\"\\s+content=\"([^\"]+)\"");
    /**
     * Hex and decimal numeric entities plus five named ones; any other entity is left as written.
     */
    private static final Pattern ENTITY = Pattern.compile("&(#x[0-9a-fA-F]+|#\\d+|quot|amp|lt|gt|apos);");
    /**
     * The art id is zero-padded to ten digits by %010d, e.g. 123 becomes 0000000123.
     */
    private static final String ART = "https://f4.bcbits.com/img/a%010d_10.jpg";

    @Override
    public List<URL> resolveUrl(String url, @Nullable DownloadProgressListener progressListener, Proxy proxy) throws IOException {
        // Absolute file entries stay as they are; relative ones resolve against the page URL
        // passed in, not the address actually fetched.
        return album(readPage(url, proxy), tralbum -> {
            List<URL> urls = new ArrayList<>();
            for (JsonObject track : trackInfo(tralbum)) {
                String file = stream(track);
                // Tracks without a stream are skipped, so only a page where none can stream is an
                // error.
                if (file != null)
                    urls.add(new URL(new URL(url), file));
            }
            if (urls.isEmpty())
                throw new IOException("Bandcamp page has no streamable tracks");
            return urls;
        });
    }

    @Override
    public TrackData[] resolveTracks(String url, @Nullable DownloadProgressListener progressListener, Proxy proxy) throws IOException {
        return album(readPage(url, proxy), tralbum -> {
            // The album artist is the fallback for tracks whose own artist is missing or empty.
            String artist = string(tralbum, "artist");
            List<TrackData> tracks = new ArrayList<>();
            for (JsonObject track : trackInfo(tralbum)) {
                // Only tracks with a stream can be played back later
                if (stream(track) == null)
                    continue;
                // Each track is played through its own page, relative to the page's real address
                String link = string(track, "title_link");
                // Without a title_link the track falls back to the page URL itself.
                String page = link != null ? new URL(new URL(url), link).toString() : url;
                String trackArtist = string(track, "artist");
                String title = string(track, "title");
                tracks.add(new TrackData(page, trackArtist != null && !trackArtist.isEmpty() ? trackArtist : artist != null ? artist : "", title != null ? title : ""));
            }
            if (tracks.isEmpty())
                throw new IOException("Bandcamp page has no streamable tracks");
            return tracks.toArray(new TrackData[0]);
        });
    }

    @Override
    public Optional<String> resolveAlbumCover(String url, @Nullable DownloadProgressListener progressListener, Proxy proxy) throws IOException {
        // The page is read once and reused for the meta tag and the embedded data, so the fallback
        // makes no second request.
        String page = readPage(url, proxy);
        Matcher image = IMAGE.matcher(page);
        // The content attribute is HTML-escaped, so the found address is unescaped before use.
        if (image.find())
            return Optional.of(unescape(image.group(1)));
        // Without the page's preview image the art is found by its id
        return album(page, tralbum -> {
            JsonElement art = tralbum.get("art_id");
            // A missing or JSON-null art_id gives no cover instead of an error.
            return art == null || art.isJsonNull() ? Optional.empty() : Optional.of(String.format(ART, art.getAsLong()));
        });
    }

    @Override
    public boolean isValidUrl(String url) {
        // Null is rejected before matching, and the pattern is the one readPage enforces, so a URL
        // accepted here also passes that check.
        return url != null && PAGE.matcher(url).matches();
    }

    @Override
    public String getApiName() {
        return "Bandcamp";
    }

    /**
     * Throws IOException for a page without the attribute, for JSON that won't parse and for JSON
     * that isn't an object, so callbacks always receive an object.
     */
    private static <T> T album(String page, SourceRequest<T> request) throws IOException {
        Matcher matcher = TRALBUM.matcher(page);
        if (!matcher.find())
            throw new IOException("Not a Bandcamp track or album page");
        JsonElement json;
        try {
            json = new JsonParser().parse(unescape(matcher.group(1)));
        } catch (RuntimeException e) {
            throw new IOException("Invalid Bandcamp album data", e);
        }
        if (!json.isJsonObject())
            throw new IOException("Invalid Bandcamp album data");
        return request.process(json.getAsJsonObject());
    }

    /**
     * A missing or non-array trackinfo gives an empty list and non-object entries are dropped, so
     * callers report no streamable tracks instead of failing on the data.
     */
    private static List<JsonObject> trackInfo(JsonObject tralbum) {
        List<JsonObject> tracks = new ArrayList<>();
        JsonElement info = tralbum.get("trackinfo");
        if (info instanceof JsonArray) {
            for (JsonElement element : (JsonArray) info) {
                if (element.isJsonObject())
                    tracks.add(element.getAsJsonObject());
            }
        }
        return tracks;
    }

    // Bandcamp streams 128 kbit/s MP3; tracks that can't be streamed have no file
    @Nullable
    private static String stream(JsonObject track) {
        JsonElement file = track.get("file");
        // An absent, null or non-object file means no stream; an object without an mp3-128 entry
        // also yields null through string.
        return file instanceof JsonObject ? string((JsonObject) file, "mp3-128") : null;
    }

    private static String readPage(String url, Proxy proxy) throws IOException {
        Matcher matcher = PAGE.matcher(url);
        if (!matcher.matches())
            throw new IOException("Not a Bandcamp page: " + url);
        // An unset or empty property fetches the page URL itself.
        String base = System.getProperty("etched.bandcamp.pages", "");
        // A slash is added after the base if needed, and the host is lowercased because PAGE
        // matched case-insensitively; e.g. base ending in pages, host Name.bandcamp.com and path
        // /album/x fetch pages/name.bandcamp.com/album/x under the base.
        URL location = new URL(base.isEmpty() ? url : (base.endsWith("/") ? base : base + "/") + matcher.group(1).toLowerCase() + matcher.group(2));

        HttpURLConnection connection = SoundDownloadSource.openPublicConnection(location, proxy, "GET");
        // A 404 gets its own message; the connection is released before throwing.
        if (connection.getResponseCode() == 404) {
            connection.disconnect();
            throw new IOException("Bandcamp page not found: " + url);
        }
        return SoundDownloadSource.readText(connection);
    }

    // Attribute values are HTML-escaped
    private static String unescape(String text) {
        Matcher matcher = ENTITY.matcher(text);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String entity = matcher.group(1);
            String value;
            switch (entity) {
                case "quot": value = "\""; break;
                case "amp": value = "&"; break;
                case "lt": value = "<"; break;
                case "gt": value = ">"; break;
                case "apos": value = "'"; break;
                default:
                    try {
                        // For example &#x41; and &#65; both become A.
                        int code = entity.startsWith("#x") ? Integer.parseInt(entity.substring(2), 16) : Integer.parseInt(entity.substring(1));
                        value = new String(Character.toChars(code));
                    } catch (IllegalArgumentException e) {
                        value = matcher.group();
                    }
            }
            // quoteReplacement stops $ and backslash in the value from being read as group
            // references.
            matcher.appendReplacement(result, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(result);
        return result.toString();
    }

    @Nullable
    private static String string(JsonObject object, String key) {
        // Missing and JSON-null both give null; getAsString also turns numbers and booleans into
        // text.
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
