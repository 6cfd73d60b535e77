/*
 * Resolves audio sources by URL. For whole-file sources it also stores the bytes on disk under the
 * SHA-256 of the key, so later plays read the local copy. Concurrent requests share one in-flight
 * future per key. A generation counter, raised by invalidate, makes downloads that began before a
 * clear or disconnect fail instead of writing into the refreshed cache. Data lands in a .part temp
 * file and is then moved into place, so readers never see a half-written entry. The static entry
 * points use one instance, created on first use, rooted at etched-sounds under field_71412_D.
 */
package gg.galvitro.etched.client.sound;

import gg.galvitro.etched.api.sound.download.SoundSourceManager;
import gg.galvitro.etched.api.sound.source.AudioSource;
import gg.galvitro.etched.api.util.DownloadProgressListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;

public final class SoundCache implements AutoCloseable {

    private final Path directory;
    /**
     * Tracks files from temporaryPath. clear deletes them along with the rest of the directory and
     * then empties this set.
     */
    private final Set<Path> temporary = Collections.synchronizedSet(new HashSet<>());
    /**
     * Keyed by URL, a NUL and the type name, so one URL asked for as two types resolves twice.
     */
    private final ConcurrentMap<String, CompletableFuture<AudioSource>> resolutions = new ConcurrentHashMap<>();
    /**
     * Keyed by URL alone; each entry is removed once its future completes.
     */
    private final ConcurrentMap<String, CompletableFuture<Path>> installations = new ConcurrentHashMap<>();
    /**
     * Each write carries the value it read when it began and is refused if the counter has moved
     * since.
     */
    private long generation;
    private boolean closed;

    SoundCache(Path directory) {
        this.directory = directory;
    }

    public static CompletableFuture<AudioSource> getAudioStream(String url, @Nullable DownloadProgressListener listener, AudioSource.AudioFileType type) {
        return DefaultHolder.INSTANCE.resolve(url, listener, type, (u, progress, fileType) -> SoundSourceManager.getAudioSource(u, progress, proxy(), fileType, AudioExecutor.executor()));
    }

    public static void disconnect() {
        // Closing the pool first interrupts running downloads; invalidate then cancels pending
        // futures and raises the generation.
        AudioExecutor.close();
        DefaultHolder.INSTANCE.invalidate();
    }

    private static Proxy proxy() {
        Proxy proxy = Minecraft.func_71410_x().func_110437_J();
        // A null proxy from the client means a direct connection.
        return proxy == null ? Proxy.NO_PROXY : proxy;
    }

    synchronized CompletableFuture<AudioSource> resolve(String url, @Nullable DownloadProgressListener listener, AudioSource.AudioFileType type, SourceResolver resolver) {
        ensureOpen();
        String requestKey = url + "\0" + type.name();
        // computeIfAbsent under the instance lock gives each key one shared resolution. A resolver
        // that throws synchronously yields a failed future instead of an exception escaping.
        CompletableFuture<AudioSource> resolution = this.resolutions.computeIfAbsent(requestKey, ignored -> {
            try {
                return resolver.resolve(url, listener, type).thenApply(source -> {
                    // Only FILE sources are wrapped: their streams go through openInstalled, so
                    // the first play downloads into the cache and later plays read the stored
                    // file.
                    if (type != AudioSource.AudioFileType.FILE)
                        return source;

                    return (AudioSource) () -> openInstalled(url, () -> source.openStream(AudioExecutor.executor()));
                });
            } catch (Throwable failure) {
                return failed(failure);
            }
        });
        // Removed on completion, so a failure is not kept and the next request tries again.
        // remove(key, value) spares a newer future under the same key. If the future is already
        // done, this runs at once, before returning.
        resolution.whenComplete((source, failure) -> this.resolutions.remove(requestKey, resolution));
        return resolution;
    }

    /**
     * Returns a stream over the cached file for key, installing it first if it is absent. The
     * lookup and the claim on the install slot happen under one lock, so only one caller starts
     * the install and the others wait on its future.
     */
    CompletableFuture<InputStream> openInstalled(String key, Supplier<CompletableFuture<InputStream>> opener) {
        long installationGeneration = 0;
        boolean created = false;
        CompletableFuture<Path> installation;
        try {
            synchronized (this) {
                Optional<Path> existing = find(key);
                if (existing.isPresent())
                    return CompletableFuture.completedFuture(Files.newInputStream(existing.get()));
                installation = this.installations.get(key);
                if (installation == null) {
                    installation = new CompletableFuture<>();
                    this.installations.put(key, installation);
                    // Read under the same lock as the claim, so any invalidate after this point
                    // makes the install fail its generation check.
                    installationGeneration = this.generation;
                    created = true;
                }
            }
        } catch (IOException exception) {
            return failed(exception);
        }

        CompletableFuture<Path> selected = installation;
        if (created) {
            // The install runs outside the lock, so a slow download does not block lookups for
            // other keys.
            install(key, opener, installationGeneration).whenComplete((path, failure) -> {
                if (failure == null) {
                    selected.complete(path);
                } else {
                    selected.completeExceptionally(failure);
                }
            });
        }
        // Cleared once done, so a failed install can be retried by the next call.
        selected.whenComplete((path, failure) -> this.installations.remove(key, selected));
        // Each waiter opens its own InputStream on the installed path.
        return selected.thenApply(path -> {
            try {
                return Files.newInputStream(path);
            } catch (IOException exception) {
                throw new CompletionException(exception);
            }
        });
    }

    private CompletableFuture<Path> install(String key, Supplier<CompletableFuture<InputStream>> opener, long installationGeneration) {
        CompletableFuture<InputStream> opened;
        try {
            // The opener may throw before returning a future; that becomes a failed future too.
            opened = opener.get();
        } catch (Throwable failure) {
            return failed(failure);
        }

        return opened.thenApply(stream -> {
            // Try-with-resources closes the downloaded stream whether the copy succeeds or not.
            try (InputStream input = stream) {
                return replace(key, input, installationGeneration);
            } catch (IOException exception) {
                throw new CompletionException(exception);
            }
        });
    }

    private static <T> CompletableFuture<T> failed(Throwable failure) {
        CompletableFuture<T> future = new CompletableFuture<>();
        future.completeExceptionally(failure);
        return future;
    }

    Path pathFor(String key) {
        ensureOpen();
        return this.directory.resolve(sha256(key));
    }

    Optional<Path> find(String key) throws IOException {
        Path path = pathFor(key);
        // A zero-byte file counts as absent, so it is installed again.
        return Files.isRegularFile(path) && Files.size(path) > 0 ? Optional.of(path) : Optional.empty();
    }

    Path replace(String key, InputStream stream) throws IOException {
        long expectedGeneration;
        synchronized (this) {
            ensureOpen();
            expectedGeneration = this.generation;
        }
        return replace(key, stream, expectedGeneration);
    }

    /**
     * The generation is checked twice: once before copying, to skip a stale request, and again
     * under the lock just before the move, because clear can run during the copy. Example: an
     * install starts at generation 3 and clear raises it to 4 mid-copy. The second check then
     * throws, and finally deletes the partial file.
     */
    private Path replace(String key, InputStream stream, long expectedGeneration) throws IOException {
        Path destination;
        synchronized (this) {
            ensureOpen();
            if (expectedGeneration != this.generation)
                throw new IOException("Sound cache was invalidated");
            destination = this.directory.resolve(sha256(key));
        }
        Files.createDirectories(this.directory);
        // The temp name starts with the key's hash and ends in .part, which clear deletes on a
        // best-effort basis.
        Path partial = Files.createTempFile(this.directory, destination.getFileName() + "-", ".part");
        try {
            Files.copy(stream, partial, StandardCopyOption.REPLACE_EXISTING);
            synchronized (this) {
                ensureOpen();
                if (expectedGeneration != this.generation)
                    throw new IOException("Sound cache was invalidated");
                try {
                    // Uses an atomic replace where the filesystem supports one and a plain replace
                    // otherwise.
                    Files.move(partial, destination, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
                } catch (AtomicMoveNotSupportedException ignored) {
                    Files.move(partial, destination, StandardCopyOption.REPLACE_EXISTING);
                }
                return destination;
            }
        } finally {
            // After a successful move the partial file is gone and this does nothing; after a
            // failure it removes the leftover.
            Files.deleteIfExists(partial);
        }
    }

    Path temporaryPath(String key) throws IOException {
        ensureOpen();
        Files.createDirectories(this.directory);
        Path path = Files.createTempFile(this.directory, sha256(key) + "-", ".tmp");
        this.temporary.add(path);
        return path;
    }

    /**
     * Invalidates in-flight work first, then deletes every entry in the directory. Failures on
     * .part files are ignored; any other failure stops the loop and propagates, leaving the
     * temporary set uncleared.
     */
    synchronized void clear() throws IOException {
        invalidate();
        if (!Files.isDirectory(this.directory))
            return;

        try (DirectoryStream<Path> files = Files.newDirectoryStream(this.directory)) {
            for (Path file : files) {
                if (file.getFileName().toString().endsWith(".part")) {
                    try {
                        Files.deleteIfExists(file);
                    } catch (IOException ignored) {
                    }
                } else {
                    Files.deleteIfExists(file);
                }
            }
        }
        this.temporary.clear();
    }

    private synchronized void invalidate() {
        ensureOpen();
        this.generation++;
        for (CompletableFuture<AudioSource> resolution : this.resolutions.values()) {
            // Cancelling completes each future with a CancellationException, so waiters fail
            // instead of hanging. The true flag has no effect on a CompletableFuture, so an
            // install that is already running continues until its generation check refuses it.
            resolution.cancel(true);
        }
        for (CompletableFuture<Path> installation : this.installations.values()) {
            installation.cancel(true);
        }
        this.resolutions.clear();
        this.installations.clear();
    }

    @Override
    public synchronized void close() throws IOException {
        if (this.closed)
            return;
        // clear runs before the flag is set, because clear and invalidate both call ensureOpen.
        clear();
        this.closed = true;
    }

    private void ensureOpen() {
        if (this.closed) {
            throw new IllegalStateException("Sound cache is closed");
        }
    }

    /**
     * Lowercase hex of the SHA-256 of the UTF-8 key, always 64 characters, used as the file name.
     */
    private static String sha256(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder(digest.length * 2);
            for (byte valueByte : digest) {
                result.append(String.format("%02x", valueByte & 0xFF));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException impossible) {
            // Every Java platform must supply SHA-256, so this path is not expected to run.
            throw new AssertionError(impossible);
        }
    }

    private static final class DefaultHolder {

        private static final SoundCache INSTANCE = new SoundCache(Minecraft.func_71410_x().field_71412_D.toPath().resolve("etched-sounds"));
    }

    interface SourceResolver {

        CompletableFuture<AudioSource> resolve(String url, @Nullable DownloadProgressListener listener, AudioSource.AudioFileType type);
    }
}
