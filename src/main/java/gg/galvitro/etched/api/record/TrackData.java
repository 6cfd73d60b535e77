package gg.galvitro.etched.api.record;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentString;

/**
 * One track of a record: where its audio comes from, who made it and what it is called. The URL
 * is either a web address or the name of a registered sound event.
 */
public final class TrackData {

    /**
     * A sound event name such as "minecraft:record.cat". The namespace is required so a bare word
     * typed into the etching screen is not taken for a sound, and the path may not start with '/'
     * so "https://..." never matches.
     */
    private static final Pattern LOCAL_SOUND = Pattern.compile("[a-z0-9_.-]+:[a-z0-9_.-][a-z0-9/._-]*");

    @Nullable
    private final String url;
    private final String artist;
    private final String title;

    public TrackData(@Nullable String url, String artist, String title) {
        this.url = url;
        // Artist and title are never null, so toNbt and getDisplayName need no null checks;
        // withArtist(null) gives an empty artist.
        this.artist = artist == null ? "" : artist;
        this.title = title == null ? "" : title;
    }

    /**
     * A track playing a sound event the way a vanilla disc does; vanilla record names like
     * "minecraft:record.cat" read as "C418 - cat".
     */
    public static TrackData forSound(@Nullable ResourceLocation sound) {
        if (sound == null)
            return new TrackData(null, "", "");
        String path = sound.func_110623_a();
        // "record." is 7 characters, so "record.cat" gives "cat"; other paths are kept whole.
        String title = path.startsWith("record.") ? path.substring(7) : path;
        return new TrackData(sound.toString(), "minecraft".equals(sound.func_110624_b()) ? "C418" : sound.func_110624_b(), title);
    }

    /**
     * Missing keys read as empty strings, so the result may be invalid but never null.
     */
    public static TrackData fromNbt(NBTTagCompound tag) {
        // Url is read only when it is stored as a string (NBT type 8), else it stays null. This
        // matches toNbt, which leaves Url out when it is null.
        return new TrackData(tag.func_150297_b("Url", 8) ? tag.func_74779_i("Url") : null, tag.func_74779_i("Artist"), tag.func_74779_i("Title"));
    }

    public NBTTagCompound toNbt() {
        NBTTagCompound tag = new NBTTagCompound();
        if (this.url != null)
            tag.func_74778_a("Url", this.url);
        tag.func_74778_a("Artist", this.artist);
        tag.func_74778_a("Title", this.title);
        return tag;
    }

    /**
     * Web audio addresses (http or https with a host) and sound event names are accepted.
     */
    public static boolean isValidURL(@Nullable String url) {
        if (url == null || url.isEmpty())
            return false;
        // Sound names are checked first because they do not parse as URLs, e.g. "minecraft" is not
        // a known protocol.
        if (isLocalSound(url))
            return true;
        try {
            URL parsed = new URL(url);
            String protocol = parsed.getProtocol().toLowerCase(Locale.ROOT);
            return ("http".equals(protocol) || "https".equals(protocol)) && !parsed.getHost().isEmpty();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * True for a sound event name rather than a web address.
     */
    public static boolean isLocalSound(@Nullable String url) {
        return url != null && LOCAL_SOUND.matcher(url).matches();
    }

    /**
     * A track read from NBT without a Url is invalid.
     */
    public boolean isValid() {
        return isValidURL(this.url);
    }

    @Nullable
    public String getUrl() {
        return this.url;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Returns a new track; this class has only final fields and is never changed.
     */
    public TrackData withArtist(String artist) {
        return new TrackData(this.url, artist, this.title);
    }

    public TrackData withTitle(String title) {
        return new TrackData(this.url, this.artist, title);
    }

    /**
     * "Artist - Title", or the title alone when no artist is known.
     */
    public ITextComponent getDisplayName() {
        return new TextComponentString(this.artist.isEmpty() ? this.title : this.artist + " - " + this.title);
    }

    @Override
    public String toString() {
        return "TrackData{url=" + this.url + ", artist=" + this.artist + ", title=" + this.title + "}";
    }
}
