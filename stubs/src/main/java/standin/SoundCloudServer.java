// Stand-in for SoundCloud (soundcloud.com web player + api-v2.soundcloud.com public API), answering from local files.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Layout of dataDir: {@code <user>/<track>.<ogg|mp3|wav>} (optional {@code <track>.<png|jpg>} artwork) and
 * {@code <user>/sets/<playlist>/*.<audio>} (optional cover image in the folder). Page slugs are the file
 * names lower-cased with other characters as '-'. Point {@code etched.soundcloud.api} and
 * {@code etched.soundcloud.web} at the returned base.
 */
public final class SoundCloudServer {

    /**
     * A new client id is drawn each time the class loads, so an id read from the app script in an
     * earlier run gets 401 from the API paths.
     */
    private static final String CLIENT_ID = Long.toHexString(Double.doubleToLongBits(Math.random())) + "standinclient";
    private static HttpServer server;
    private static Path root;
    private static String base;

    public static synchronized String start(Path dataDir) throws IOException {
        root = dataDir.toAbsolutePath().normalize();
        server = Http.restart(server, "SoundCloud", SoundCloudServer::handle);
        return base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            if (path.equals("/")) {
                Http.send(exchange, 200, "text/html", "<html><script crossorigin src=\"" + base + "/assets/0-app.js\"></script></html>");
            } else if (path.equals("/assets/0-app.js")) {
                Http.send(exchange, 200, "application/javascript", "var config={client_id:\"" + CLIENT_ID + "\",env:\"standin\"};");
            } else if (path.startsWith("/files/")) {
                Http.sendFile(exchange, root, path.substring(7));
            } else if (!CLIENT_ID.equals(Http.param(query, "client_id"))) {
                Http.send(exchange, 401, "application/json", "{\"error\":\"invalid client_id\"}");
            } else if (path.equals("/resolve")) {
                // Only track and set URLs resolve here, and any other URL, a user page among them,
                // gives 404, whereas SoundCloud also resolves users.
                String[] parts = URI.create(Http.param(query, "url")).getPath().split("/");
                Object answer = parts.length == 3 ? find(parts[1], parts[2]).map(SoundCloudServer::track).orElse(null)
                        : parts.length == 4 && parts[2].equals("sets") ? playlist(parts[1], parts[3]) : null;
                Http.send(exchange, answer == null ? 404 : 200, "application/json", answer == null ? "{}" : answer.toString());
            } else if (path.equals("/tracks")) {
                JsonArray tracks = new JsonArray();
                for (String id : Http.param(query, "ids").split(","))
                    byId(id).ifPresent(file -> tracks.add(track(file)));
                Http.send(exchange, 200, "application/json", tracks.toString());
            } else if (path.startsWith("/media/") && path.endsWith("/stream/progressive")) {
                Optional<Path> file = byId(path.split("/")[2]);
                JsonObject stream = new JsonObject();
                file.ifPresent(f -> stream.addProperty("url", base + "/files/" + Http.rel(root, f)));
                Http.send(exchange, file.isPresent() ? 200 : 404, "application/json", stream.toString());
            } else {
                Http.send(exchange, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            Http.send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    private static JsonObject track(Path file) {
        String user = root.relativize(file).getName(0).toString();
        JsonObject track = new JsonObject();
        track.addProperty("kind", "track");
        track.addProperty("id", id(file));
        track.addProperty("title", Http.baseName(file));
        track.addProperty("permalink_url", "https://soundcloud.com/" + user + "/" + Http.slug(Http.baseName(file)));
        track.addProperty("streamable", true);
        track.addProperty("artwork_url", Http.image(file.resolveSibling(Http.baseName(file)), file.getParent().resolve("cover")).map(f -> base + "/files/" + Http.rel(root, f)).orElse(null));
        JsonObject owner = new JsonObject();
        owner.addProperty("username", user);
        track.add("user", owner);
        JsonObject format = new JsonObject();
        // Each track has one progressive transcoding typed like the stored file, so it may be Ogg
        // or WAV, whereas SoundCloud lists several transcodings, HLS among them.
        format.addProperty("protocol", "progressive");
        format.addProperty("mime_type", Http.contentType(file));
        JsonObject transcoding = new JsonObject();
        transcoding.addProperty("url", base + "/media/" + id(file) + "/stream/progressive");
        transcoding.add("format", format);
        JsonArray transcodings = new JsonArray();
        transcodings.add(transcoding);
        JsonObject media = new JsonObject();
        media.add("transcodings", transcodings);
        track.add("media", media);
        return track;
    }

    // Like the real API, only the first five tracks come in full
    private static JsonObject playlist(String user, String slug) {
        Path folder = Http.list(root.resolve(user).resolve("sets")).stream().filter(Files::isDirectory)
                .filter(f -> Http.slug(f.getFileName().toString()).equals(slug)).findFirst().orElse(null);
        if (folder == null)
            return null;
        JsonObject playlist = new JsonObject();
        playlist.addProperty("kind", "playlist");
        playlist.addProperty("title", folder.getFileName().toString());
        playlist.addProperty("permalink_url", "https://soundcloud.com/" + user + "/sets/" + slug);
        playlist.addProperty("artwork_url", Http.image(folder.resolve("cover")).map(f -> base + "/files/" + Http.rel(root, f)).orElse(null));
        JsonObject owner = new JsonObject();
        owner.addProperty("username", user);
        playlist.add("user", owner);
        JsonArray tracks = new JsonArray();
        for (Path file : Http.audio(folder)) {
            JsonObject track = tracks.size() < 5 ? track(file) : new JsonObject();
            track.addProperty("id", id(file));
            track.addProperty("kind", "track");
            tracks.add(track);
        }
        playlist.add("tracks", tracks);
        return playlist;
    }

    private static Optional<Path> find(String user, String slug) {
        return all(root.resolve(user)).filter(f -> Http.slug(Http.baseName(f)).equals(slug)).findFirst();
    }

    private static Optional<Path> byId(String id) {
        return all(root).filter(f -> String.valueOf(id(f)).equals(id)).findFirst();
    }

    private static Stream<Path> all(Path dir) {
        try (Stream<Path> files = Files.walk(dir)) {
            List<Path> list = files.filter(Http::isAudio).sorted().collect(Collectors.toList());
            return list.stream();
        } catch (IOException e) {
            return Stream.empty();
        }
    }

    private static int id(Path file) {
        // Ids are a hash of the path below root, not ids that SoundCloud assigns, so two files
        // whose paths hash alike share an id, and byId returns the first in sorted order.
        return Http.rel(root, file).hashCode() & 0x7fffffff;
    }
}
