package gg.galvitro.etched.api.sound.source;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/**
 * Something that can be opened as an audio byte stream any number of times, each open giving a
 * fresh stream.
 */
@FunctionalInterface
public interface AudioSource {

    /**
     * Opens a new stream. May block (e.g. connect to a server); callers that must not block use
     * {@link #openStream(Executor)}.
     */
    CompletableFuture<InputStream> openStream();

    /**
     * Opens a new stream with {@link #openStream()} running on the executor.
     */
    default CompletableFuture<InputStream> openStream(Executor executor) {
        // thenCompose flattens the nested future, so the result completes when the stream is open,
        // not merely when openStream returns.
        return CompletableFuture.supplyAsync(this::openStream, executor).thenCompose(future -> future);
    }

    enum AudioFileType {
        /**
         * Downloaded whole and cached.
         */
        FILE,
        /**
         * Played as it arrives, never cached (radio).
         */
        STREAM,
        /**
         * Either; cached by no one.
         */
        BOTH
    }
}
