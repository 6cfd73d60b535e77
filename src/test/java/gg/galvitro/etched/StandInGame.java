package gg.galvitro.etched;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import standin.BandcampServer;
import standin.SoundCloudServer;

/**
 * Boots Etched once per test JVM on the stand-in host, the way the start command does, with the
 * SoundCloud and Bandcamp stand-in servers on 127.0.0.1 serving the test audio.
 */
public final class StandInGame {
    public static final Path GAME_DIR = Paths.get("target", "test-game");
    public static String soundCloud;
    public static String bandcamp;

    private StandInGame() {
    }

    public static synchronized Minecraft start() {
        if (soundCloud == null) {
            try {
                // Removes the last run's files, because Files.copy below fails on an existing
                // target. Reverse order deletes children before their directories, and a failed
                // delete is ignored.
                if (Files.exists(GAME_DIR))
                    try (Stream<Path> files = Files.walk(GAME_DIR)) {
                        files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                    }
                Path data = GAME_DIR.resolve("services");
                copy("tone.ogg", data.resolve("soundcloud/nightowl/Night Drive.ogg"));
                copy("cover.png", data.resolve("soundcloud/nightowl/Night Drive.png"));
                copy("tone.ogg", data.resolve("soundcloud/plain/tone.ogg"));
                copy("tone.wav", data.resolve("soundcloud/plain/tone.wav"));
                copy("tone.mp3", data.resolve("soundcloud/plain/tone.mp3"));
                copy("tone.ogg", data.resolve("bandcamp/lumen/First Light/01 Dawn.ogg"));
                copy("tone.mp3", data.resolve("bandcamp/lumen/First Light/02 Noon.mp3"));
                copy("cover.png", data.resolve("bandcamp/lumen/First Light/cover.png"));
                soundCloud = SoundCloudServer.start(data.resolve("soundcloud"));
                bandcamp = BandcampServer.start(data.resolve("bandcamp"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("etched.soundcloud.api", soundCloud);
            System.setProperty("etched.soundcloud.web", soundCloud);
            System.setProperty("etched.bandcamp.pages", bandcamp);
            Main.boot("--gameDir", GAME_DIR.toString());
        }
        return Minecraft.func_71410_x();
    }

    /**
     * A plain audio file URL on the local server: tone.ogg, tone.wav or tone.mp3.
     */
    public static String audio(String name) {
        // Only valid after start. Before it, soundCloud is null and the URL begins with "null".
        return soundCloud + "/files/plain/" + name;
    }

    public static boolean tickUntil(BooleanSupplier condition, int seconds) {
        // The deadline is wall-clock time, multiplied as a long; 2 seconds gives a 2000 ms
        // deadline, and the number of ticks within it varies.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // Ticks before each check, so the game moves at least one tick even when the condition
            // already holds.
            Main.tick(1);
            if (condition.getAsBoolean())
                return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set and reports false, the same result as a timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    private static void copy(String resource, Path target) throws IOException {
        Files.createDirectories(target.getParent());
        try (InputStream in = StandInGame.class.getResourceAsStream("/audio/" + resource)) {
            Files.copy(in, target);
        }
    }
}
