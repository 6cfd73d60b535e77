/*
 * Reads and writes an etched disc's tag: "Music" holds a list of track compounds, "Album" an
 * optional album compound, and the colours and pattern are plain numbers beside them. getMusic
 * turns the list into an array, which the tooltip and the getAlbum fallback both build on, while
 * getTrackCount reads the list length directly. Setters create the tag on demand through
 * getOrCreateTag, and getters fall back to defaults when the tag or key is missing. Jukebox
 * insertion goes through the shared PlayableRecord helper.
 */
package gg.galvitro.etched.common.item;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.record.TrackData;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemRecord;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A disc etched with one or more tracks. Everything it carries lives in the stack's tag: the
 * tracks, the album they came from, the disc and label colours and the label pattern.
 */
public class EtchedMusicDiscItem extends ItemRecord implements PlayableRecord {

    public EtchedMusicDiscItem() {
        // The sound event is never played: the etched tracks are played in its place.
        super("etched", new SoundEvent(new ResourceLocation("etched", "etched_music_disc")));
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return PlayableRecord.insertIntoJukebox(player, world, pos, hand);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        Optional<TrackData[]> music = this.getMusic(stack);
        // With no tag, or a Music list that is missing or empty, no tooltip lines are added.
        if (!music.isPresent())
            return;
        TrackData[] tracks = music.get();
        // Several tracks are listed indented under the stored album's name; a single track stands
        // alone.
        Optional<TrackData> album = tracks.length > 1 ? getStoredAlbum(stack) : Optional.empty();
        album.ifPresent(value -> tooltip.add(TextFormatting.GRAY + value.getDisplayName().func_150254_d()));
        for (TrackData track : tracks) {
            // For example, three tracks with a stored album give four lines: the album, then three
            // tracks indented by two spaces. Three tracks without a stored album give three
            // unindented lines.
            tooltip.add(TextFormatting.GRAY + (album.isPresent() ? "  " : "") + track.getDisplayName().func_150254_d());
        }
    }

    @Override
    public Optional<TrackData[]> getMusic(ItemStack stack) {
        // Tag type 9 is a list, so a missing tag or a Music key of another type reads as no music.
        if (!stack.func_77942_o() || !stack.func_77978_p().func_150297_b("Music", 9))
            return Optional.empty();
        // Type 10 asks for a list of compounds; a list with another element type comes back empty,
        // so the result is empty too.
        NBTTagList list = stack.func_77978_p().func_150295_c("Music", 10);
        TrackData[] tracks = new TrackData[list.func_74745_c()];
        for (int i = 0; i < tracks.length; i++) {
            tracks[i] = TrackData.fromNbt(list.func_150305_b(i));
        }
        // An empty array is reported as no music, which also keeps getAlbum's tracks[0] fallback
        // from indexing an empty array.
        return tracks.length > 0 ? Optional.of(tracks) : Optional.empty();
    }

    /**
     * Without a stored album the first track stands for it.
     */
    @Override
    public Optional<TrackData> getAlbum(ItemStack stack) {
        return getStoredAlbum(stack).or(() -> this.getMusic(stack).map(tracks -> tracks[0]));
    }

    private static Optional<TrackData> getStoredAlbum(ItemStack stack) {
        // Type 10 is a compound; an Album key of any other type is ignored.
        if (stack.func_77942_o() && stack.func_77978_p().func_150297_b("Album", 10))
            return Optional.of(TrackData.fromNbt(stack.func_77978_p().func_74775_l("Album")));
        return Optional.empty();
    }

    @Override
    public int getTrackCount(ItemStack stack) {
        // Counts straight from the tag without parsing the tracks; a missing or mistyped Music key
        // gives an empty list and so 0.
        return stack.func_77942_o() ? stack.func_77978_p().func_150295_c("Music", 10).func_74745_c() : 0;
    }

    /**
     * Replaces the whole Music list; with no tracks it stores an empty list, which getMusic then
     * reads as no music.
     */
    public static void setMusic(ItemStack stack, TrackData... tracks) {
        NBTTagList list = new NBTTagList();
        for (TrackData track : tracks) {
            list.func_74742_a(track.toNbt());
        }
        getOrCreateTag(stack).func_74782_a("Music", list);
    }

    public static void setAlbum(ItemStack stack, @Nullable TrackData album) {
        NBTTagCompound tag = getOrCreateTag(stack);
        // A null album removes the key, so getAlbum falls back to the first track.
        if (album == null) {
            tag.func_82580_o("Album");
        } else {
            tag.func_74782_a("Album", album.toNbt());
        }
    }

    public static int getDiscColor(ItemStack stack) {
        return getInt(stack, "DiscColor", 0x515151);
    }

    public static int getLabelPrimaryColor(ItemStack stack) {
        return getInt(stack, "LabelPrimaryColor", 0xFFFFFF);
    }

    public static int getLabelSecondaryColor(ItemStack stack) {
        return getInt(stack, "LabelSecondaryColor", 0xFFFFFF);
    }

    public static void setColor(ItemStack stack, int discColor, int labelPrimaryColor, int labelSecondaryColor) {
        NBTTagCompound tag = getOrCreateTag(stack);
        // Each colour keeps only its low 24 bits, dropping any alpha byte: 0xFF123456 is stored as
        // 0x123456.
        tag.func_74768_a("DiscColor", discColor & 0xFFFFFF);
        tag.func_74768_a("LabelPrimaryColor", labelPrimaryColor & 0xFFFFFF);
        tag.func_74768_a("LabelSecondaryColor", labelSecondaryColor & 0xFFFFFF);
    }

    public static LabelPattern getPattern(ItemStack stack) {
        int index = getInt(stack, "Pattern", 0);
        // An unknown index reads as the first pattern.
        return index >= 0 && index < LabelPattern.values().length ? LabelPattern.values()[index] : LabelPattern.FLAT;
    }

    public static void setPattern(ItemStack stack, LabelPattern pattern) {
        // Stored as the ordinal in a byte, so reordering the LabelPattern constants changes what
        // existing discs show.
        getOrCreateTag(stack).func_74774_a("Pattern", (byte) pattern.ordinal());
    }

    private static int getInt(ItemStack stack, String key, int fallback) {
        // Type 99 matches any numeric tag, so the byte written by setPattern reads back as an int;
        // stored values are returned without masking.
        return stack.func_77942_o() && stack.func_77978_p().func_150297_b(key, 99) ? stack.func_77978_p().func_74762_e(key) : fallback;
    }

    private static NBTTagCompound getOrCreateTag(ItemStack stack) {
        // A tag is attached first, so every setter writes into the stack's own tag.
        if (!stack.func_77942_o())
            stack.func_77982_d(new NBTTagCompound());
        return stack.func_77978_p();
    }

    /**
     * The label designs, in the order the etching table offers them. Textures are
     * "<name>_label_top" and "<name>_label_bottom", tinted with the label colours; GOLD is one
     * untinted "gold_label" layer.
     */
    public enum LabelPattern {
        FLAT, CROSS, EYE, PARALLEL, STAR, GOLD;

        public boolean isColorable() {
            // Only GOLD ignores the label colours.
            return this != GOLD;
        }
    }
}
