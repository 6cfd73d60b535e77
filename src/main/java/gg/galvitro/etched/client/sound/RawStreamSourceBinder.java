/*
 * Uses reflection on the paulscode sound system to point an OpenAL-backed source's channelOpenAL
 * field at the Channel that source currently owns. The reflective handles are looked up once, when
 * the class initialises. If any lookup fails it stays null, and every bind then reports
 * UNAVAILABLE. A caller passes a source name and acts on the returned Result.
 */
package gg.galvitro.etched.client.sound;

import java.lang.reflect.Field;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import paulscode.sound.Channel;
import paulscode.sound.Library;
import paulscode.sound.SoundSystem;
import paulscode.sound.Source;

/**
 * Binds client-side raw audio streams to Minecraft's OpenAL source during playback.
 */
public final class RawStreamSourceBinder {

    private static final Logger LOGGER = LogManager.getLogger();
    /**
     * Null when the private field cannot be reached; field() logs why.
     */
    private static final Field SOUND_LIBRARY = field(SoundSystem.class, "soundLibrary");
    /**
     * Loaded by name, so a missing or unlinkable class leaves this null instead of failing this
     * class's initialisation.
     */
    private static final Class<?> OPENAL_SOURCE = type("paulscode.sound.libraries.SourceLWJGLOpenAL");
    private static final Field CHANNEL_OPENAL = OPENAL_SOURCE == null ? null : field(OPENAL_SOURCE, "channelOpenAL");
    private static boolean warned;

    private RawStreamSourceBinder() {
    }

    /**
     * UNAVAILABLE means binding cannot work here, NOT_READY means the library, source or channel
     * is not in place yet, and the last two report whether the field already matched or was just
     * set.
     */
    public enum Result {
        UNAVAILABLE,
        NOT_READY,
        ALREADY_BOUND,
        NEWLY_BOUND
    }

    public static Result bind(SoundSystem soundSystem, String sourcename) {
        if (SOUND_LIBRARY == null || CHANNEL_OPENAL == null) {
            return Result.UNAVAILABLE;
        }

        try {
            Library library = (Library) SOUND_LIBRARY.get(soundSystem);
            if (library == null) {
                return Result.NOT_READY;
            }
            Source source = library.getSource(sourcename);
            if (source == null) {
                return Result.NOT_READY;
            }
            Channel channel = source.channel;
            // The link must hold both ways: a channel now attached to another source counts as not
            // ready.
            if (channel == null || channel.attachedSource != source) {
                return Result.NOT_READY;
            }
            // These type checks come after the readiness checks, so a source of some other library
            // type reports UNAVAILABLE rather than NOT_READY.
            if (!OPENAL_SOURCE.isInstance(source) || !CHANNEL_OPENAL.getType().isInstance(channel)) {
                return Result.UNAVAILABLE;
            }
            if (CHANNEL_OPENAL.get(source) == channel) {
                return Result.ALREADY_BOUND;
            }

            CHANNEL_OPENAL.set(source, channel);
            return Result.NEWLY_BOUND;
        } catch (ReflectiveOperationException | RuntimeException e) {
            warn(e);
            return Result.UNAVAILABLE;
        }
    }

    /**
     * Only the first failure is logged; later ones return UNAVAILABLE silently.
     */
    private static void warn(Throwable throwable) {
        if (warned) {
            return;
        }
        warned = true;
        LOGGER.warn("Could not bind raw audio streams to their OpenAL channel; records will be quiet", throwable);
    }

    private static Class<?> type(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    private static Field field(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (ReflectiveOperationException | RuntimeException e) {
            LOGGER.warn("Could not access {}#{}", owner.getName(), name, e);
            return null;
        }
    }
}
