// Stand-in helper for the outside-service stand-ins (SoundCloud, Bandcamp): plain HTTP answers and local files.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class Http {

    private static final List<String> AUDIO = Arrays.asList("ogg", "mp3", "wav");
    private static final List<String> IMAGES = Arrays.asList("png", "jpg", "jpeg");

    // Stops the old server, if any, and starts a new one on a free loopback port, answering on daemon threads
    static HttpServer restart(HttpServer old, String name, HttpHandler handler) throws IOException {
        if (old != null)
            old.stop(0);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, name + " stand-in"); t.setDaemon(true); return t; }));
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, int code, String type, String body) throws IOException {
        send(exchange, code, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    // Serves root/<rel>, never outside root
    static void sendFile(HttpExchange exchange, Path root, String rel) throws IOException {
        Path file = root.resolve(URLDecoder.decode(rel, "UTF-8")).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file))
            send(exchange, 404, "text/plain", "not found");
        else
            send(exchange, 200, contentType(file), Files.readAllBytes(file));
    }

    static String param(String query, String name) {
        for (String pair : query.split("&")) {
            int split = pair.indexOf('=');
            if (split > 0 && pair.substring(0, split).equals(name)) {
                try {
                    return URLDecoder.decode(pair.substring(split + 1), "UTF-8");
                } catch (IOException e) {
                    throw new IllegalArgumentException(e);
                }
            }
        }
        return "";
    }

    // Path below root with '/' separators, each part URL-encoded
    static String rel(Path root, Path file) {
        return Arrays.stream(root.relativize(file).toString().split("[/\\\\]"))
                .map(part -> {
                    try {
                        return java.net.URLEncoder.encode(part, "UTF-8").replace("+", "%20");
                    } catch (IOException e) {
                        throw new IllegalArgumentException(e);
                    }
                }).collect(Collectors.joining("/"));
    }

    static String baseName(Path file) {
        String name = file.getFileName().toString();
        return name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
    }

    static String slug(String name) {
        return name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    static String extension(Path file) {
        String name = file.getFileName().toString();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    static boolean isAudio(Path file) {
        return Files.isRegularFile(file) && AUDIO.contains(extension(file));
    }

    static String contentType(Path file) {
        switch (extension(file)) {
            case "ogg": return "audio/ogg";
            case "mp3": return "audio/mpeg";
            case "wav": return "audio/wav";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            default: return "application/octet-stream";
        }
    }

    static List<Path> list(Path dir) {
        try (Stream<Path> files = Files.list(dir)) {
            return files.sorted().collect(Collectors.toList());
        } catch (IOException e) {
            return Collections.emptyList();
        }
    }

    static List<Path> audio(Path dir) {
        return list(dir).stream().filter(Http::isAudio).collect(Collectors.toList());
    }

    // The first existing image named like one of the given paths (without extension)
    static Optional<Path> image(Path... names) {
        for (Path name : names) {
            for (String extension : IMAGES) {
                Path file = name.resolveSibling(name.getFileName() + "." + extension);
                if (Files.isRegularFile(file))
                    return Optional.of(file);
            }
        }
        return Optional.empty();
    }
}
