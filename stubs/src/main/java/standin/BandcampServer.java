// Stand-in for Bandcamp (<artist>.bandcamp.com track and album pages, their streams and art), answering from local files.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Layout of dataDir: {@code <artist>/<album>/*.<ogg|mp3|wav>} plus a cover image ({@code *.png|jpg}) in the
 * album folder; {@code <artist>} is the page's subdomain. {@code /album/<slug>} pages list an album folder,
 * {@code /track/<slug>} pages one of its files (slugs: names lower-cased, other characters as '-').
 * Pages are asked as {@code /<artist>.bandcamp.com/album/<slug>} (set {@code etched.bandcamp.pages} to the
 * returned base) or as {@code /album/<slug>} with the page's Host (host names mapped to 127.0.0.1).
 */
public final class BandcampServer {

    private static HttpServer server;
    private static Path root;
    private static String base;

    public static synchronized String start(Path dataDir) throws IOException {
        root = dataDir.toAbsolutePath().normalize();
        server = Http.restart(server, "Bandcamp", BandcampServer::handle);
        return base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Http.sendFile(exchange, root, path.substring(7));
                return;
            }
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String[] parts = path.split("/");
            if (parts.length == 4 && parts[1].endsWith(".bandcamp.com")) {
                host = parts[1];
                parts = new String[]{"", parts[2], parts[3]};
            }
            String page = parts.length == 3 && host.endsWith(".bandcamp.com") ? page(host.substring(0, host.indexOf('.')).toLowerCase(Locale.ROOT), parts[1], parts[2]) : null;
            Http.send(exchange, page == null ? 404 : 200, "text/html", page == null ? "<html>not found</html>" : page);
        } catch (RuntimeException e) {
            Http.send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static String page(String artist, String type, String slug) {
        for (Path album : Http.list(root.resolve(artist))) {
            List<Path> files = Http.audio(album);
            if ("album".equals(type) && Http.slug(album.getFileName().toString()).equals(slug))
                return html(artist, album, album.getFileName().toString(), "album", files);
            for (Path file : files) {
                if ("track".equals(type) && Http.slug(Http.baseName(file)).equals(slug))
                    return html(artist, album, Http.baseName(file), "track", Collections.singletonList(file));
            }
        }
        return null;
    }

    private static String html(String artist, Path album, String title, String type, List<Path> files) {
        JsonArray trackInfo = new JsonArray();
        for (Path file : files) {
            JsonObject stream = new JsonObject();
            // The mp3-128 key holds the local file as it is stored, so Ogg or WAV audio is served
            // under it unchanged, whereas Bandcamp puts a 128 kbps MP3 stream there.
            stream.addProperty("mp3-128", base + "/files/" + Http.rel(root, file));
            JsonObject track = new JsonObject();
            track.addProperty("title", Http.baseName(file));
            track.addProperty("track_num", trackInfo.size() + 1);
            track.addProperty("title_link", "/track/" + Http.slug(Http.baseName(file)));
            track.add("file", stream);
            track.add("artist", null);
            trackInfo.add(track);
        }
        JsonObject current = new JsonObject();
        current.addProperty("title", title);
        current.addProperty("type", type);
        JsonObject tralbum = new JsonObject();
        tralbum.add("current", current);
        tralbum.addProperty("artist", artist);
        tralbum.addProperty("item_type", type);
        tralbum.add("trackinfo", trackInfo);
        Path cover = Http.list(album).stream().filter(f -> Files.isRegularFile(f) && Http.contentType(f).startsWith("image/")).findFirst().orElse(null);
        String image = cover == null ? "" : "<meta property=\"og:image\" content=\"" + base + "/files/" + Http.rel(root, cover) + "\">";
        return "<!DOCTYPE html><html><head><title>" + escape(title + " | " + artist) + "</title>"
                + "<meta property=\"og:title\" content=\"" + escape(title) + "\">" + image + "</head><body>"
                + "<script type=\"text/javascript\" src=\"" + base + "/bundle.js\" data-tralbum=\"" + escape(tralbum.toString()) + "\"></script>"
                + "</body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
