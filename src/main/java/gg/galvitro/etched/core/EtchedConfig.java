/*
 * Holds the mod's settings as static fields with built-in defaults, which load overwrites once
 * from the Forge config file.
 */
package gg.galvitro.etched.core;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

public final class EtchedConfig {

    public static boolean showNotes = true;
    public static boolean forceStereo = false;
    public static boolean smoothParrotAnimation = true;
    public static boolean useBoomboxMenu = false;
    public static boolean useAlbumCoverMenu = false;

    private EtchedConfig() {
    }

    public static void load(File file) {
        Configuration config = new Configuration(file);
        // Reads the existing file, if any. Each getBoolean call below then returns the stored
        // value, or adds the entry with its default and comment.
        config.load();
        showNotes = config.getBoolean("displayNoteParticles", "gameFeel", true, "Displays note particles above jukeboxes while a record is playing.");
        forceStereo = config.getBoolean("forceStereo", "gameFeel", false, "Always plays tracks in stereo even when in-world.");
        smoothParrotAnimation = config.getBoolean("smoothParrotAnimation", "gameFeel", true, "Makes the parrot dance animation smoother.");
        useBoomboxMenu = config.getBoolean("useBoomboxMenu", "server", false, "Use the boombox menu instead of direct disc insertion.");
        useAlbumCoverMenu = config.getBoolean("useAlbumCoverMenu", "server", false, "Use the album cover menu instead of direct disc insertion.");
        // Writes back only when entries were added or changed, such as on a first run that creates
        // every key.
        if (config.hasChanged())
            config.save();
    }
}
