/*
 * Downloads album-cover images, keeps a decoded-and-verified copy on disk and hands out one shared
 * future per URL. requestResource starts an asynchronous load whose failures are logged and turned
 * into AlbumCover.EMPTY. load tries the disk file named by the URL's SHA-256 hex first and falls
 * back to download, and readBounded validates every byte source before it is used. The REQUESTS
 * map is guarded by the class lock that requestResource and clear both hold, and clear only
 * forgets futures while files on disk stay.
 */
package gg.galvitro.etched.client;

import gg.galvitro.etched.api.record.AlbumCover;
import gg.galvitro.etched.api.sound.download.SoundDownloadSource;
import gg.galvitro.etched.client.render.item.ImageAlbumCover;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import net.minecraft.client.Minecraft;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class AlbumCoverCache {

    private static final Logger LOGGER = LogManager.getLogger(AlbumCoverCache.class);
    /**
     * Cap on both a downloaded body and a cached file: 8 * 1024 * 1024 = 8,388,608 bytes, so
     * exactly that many is accepted and one more fails.
     */
    private static final int MAX_DOWNLOAD_BYTES = 8 * 1024 * 1024;
    /**
     * Largest accepted width or height in pixels, checked from the image header before any pixels
     * are decoded.
     */
    private static final int MAX_DIMENSION = 4096;
    /**
     * Resolved once when the class initializes; the directory itself is only created by the first
     * load.
     */
    private static final Path CACHE_DIRECTORY = Minecraft.func_71410_x().field_71412_D.toPath().resolve("etched-covers");
    /**
     * One future per exact URL string, touched only inside the synchronized static methods; a
     * finished future, including one that ended as EMPTY, stays until clear, so a failed URL is
     * not retried before then.
     */
    private static final Map<String, CompletableFuture<AlbumCover>> REQUESTS = new HashMap<>();

    private AlbumCoverCache() {
    }

    /**
     * An identical URL string gets the stored future, so concurrent callers share one load;
     * otherwise a new load starts on the default asynchronous executor.
     */
    public static synchronized CompletableFuture<AlbumCover> requestResource(String url) {
        CompletableFuture<AlbumCover> existing = REQUESTS.get(url);
        if (existing != null) {
            return existing;
        }

        CompletableFuture<AlbumCover> request = CompletableFuture.<AlbumCover>supplyAsync(() -> {
            try {
                return new ImageAlbumCover(load(url, Minecraft.func_71410_x().func_110437_J()));
            } catch (Exception exception) {
                // Wrapping carries the checked exception through the future so the handler below
                // can log it as the cause.
                throw new CompletionException(exception);
            }
        }).exceptionally(throwable -> {
            LOGGER.warn("Failed to load album cover from {}", url, throwable);
            return AlbumCover.EMPTY;
        });
        // Stored before returning while the lock is still held, so a second call for the same URL
        // cannot start a duplicate load.
        REQUESTS.put(url, request);
        return request;
    }

    /**
     * Forgets futures only; loads already running still finish, and files already on disk are
     * reused by the next request.
     */
    public static synchronized void clear() {
        REQUESTS.clear();
    }

    /**
     * Runs on a worker thread. A readable cached file wins; any IOException while sizing or
     * decoding it deletes the file and falls through to a fresh download.
     */
    private static BufferedImage load(String url, Proxy proxy) throws IOException {
        Files.createDirectories(CACHE_DIRECTORY);
        // The name is the 64 hex characters of the URL's SHA-256 plus .image, so any URL text maps
        // to a fixed-length file name.
        Path target = CACHE_DIRECTORY.resolve(digest(url) + ".image");
        if (Files.isRegularFile(target)) {
            try {
                if (Files.size(target) > MAX_DOWNLOAD_BYTES) {
                    throw new IOException("Cached album cover exceeds " + MAX_DOWNLOAD_BYTES + " bytes");
                }
                return readBounded(Files.newInputStream(target));
            } catch (IOException exception) {
                Files.deleteIfExists(target);
            }
        }

        // The download is only cached after it has been decoded successfully
        Path temporary = Files.createTempFile(CACHE_DIRECTORY, "cover-", ".part");
        // Tracks whether the temporary file became the cache entry; the finally block deletes it
        // in every other outcome, including a failed download, decode, write or move.
        boolean installed = false;
        try {
            byte[] data = download(url, proxy);
            // Decoding before anything is written means an undecodable or oversized image is never
            // cached.
            BufferedImage image = readBounded(new ByteArrayInputStream(data));
            Files.write(temporary, data);
            try {
                // The temporary file was created in the cache directory, so the rename stays
                // within one directory; when an atomic move is refused, a plain replacing move is
                // used instead.
                Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException exception) {
                Files.move(temporary, target, StandardCopyOption.REPLACE_EXISTING);
            }
            installed = true;
            return image;
        } finally {
            if (!installed) {
                Files.deleteIfExists(temporary);
            }
        }
    }

    /**
     * Reads the body in 8 KiB chunks and throws as soon as the running total passes the cap,
     * before that chunk is copied, so the in-memory copy never exceeds the cap and the int total
     * cannot overflow.
     */
    private static byte[] download(String value, Proxy proxy) throws IOException {
        URL url = new URL(value);
        HttpURLConnection connection = SoundDownloadSource.openPublicConnection(url, proxy, "GET");
        SoundDownloadSource.requireSuccessful(connection);
        try (InputStream input = SoundDownloadSource.disconnectingStream(connection);
             ByteArrayOutputStream output = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[8192];
            int total = 0;
            int read;
            while ((read = input.read(buffer)) >= 0) {
                total += read;
                if (total > MAX_DOWNLOAD_BYTES) {
                    throw new IOException("Album cover exceeds " + MAX_DOWNLOAD_BYTES + " bytes");
                }
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }

    /**
     * Takes ownership of input and closes it. Only the first reader ImageIO offers is used, and
     * the header size is checked before read(0), so a 5000 by 10 image is refused without
     * allocating its pixels. Every rejection is an IOException, which load relies on to delete a
     * bad cached file.
     */
    private static BufferedImage readBounded(InputStream input) throws IOException {
        try (InputStream stream = input; ImageInputStream imageInput = ImageIO.createImageInputStream(stream)) {
            if (imageInput == null) {
                throw new IOException("Unsupported album-cover image");
            }

            Iterator<ImageReader> readers = ImageIO.getImageReaders(imageInput);
            if (!readers.hasNext()) {
                throw new IOException("Unsupported album-cover image");
            }

            ImageReader reader = readers.next();
            try {
                // Seek-forward-only with metadata ignored, since only image 0 is ever read.
                reader.setInput(imageInput, true, true);
                int width = reader.getWidth(0);
                int height = reader.getHeight(0);
                if (width <= 0 || height <= 0 || width > MAX_DIMENSION || height > MAX_DIMENSION) {
                    throw new IOException("Album-cover dimensions are outside the supported range");
                }

                BufferedImage image = reader.read(0);
                if (image == null) {
                    throw new IOException("Unsupported album-cover image");
                }
                return image;
            } finally {
                reader.dispose();
            }
        }
    }

    /**
     * Hex form of the SHA-256: each byte is masked to 0..255 and printed as two digits, so byte -1
     * becomes ff and the 32 bytes give 64 characters.
     */
    private static String digest(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder(hash.length * 2);
            for (byte part : hash) {
                result.append(String.format("%02x", part & 0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException("SHA-256 is required by the Java runtime", exception);
        }
    }
}
