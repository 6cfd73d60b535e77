package gg.galvitro.etched.api.record;

import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.play.ClientboundPlayMusicPacket;

import java.util.Optional;

import net.minecraft.block.BlockJukebox;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemRecord;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;

/**
 * An item that carries music as a list of tracks. Vanilla discs are not PlayableRecords, but the
 * statics treat them as records of one track playing their sound event.
 */
public interface PlayableRecord {

    Optional<TrackData[]> getMusic(ItemStack stack);

    Optional<TrackData> getAlbum(ItemStack stack);

    int getTrackCount(ItemStack stack);

    /**
     * A record with no tracks, such as an empty album cover, cannot be played.
     */
    default boolean canPlay(ItemStack stack) {
        return this.getTrackCount(stack) > 0;
    }

    static boolean isPlayableRecord(ItemStack stack) {
        Item item = stack.func_77973_b();
        // Vanilla discs always count as playable, while a PlayableRecord must pass canPlay, so a
        // record with no tracks is rejected.
        return item instanceof PlayableRecord ? ((PlayableRecord) item).canPlay(stack) : item instanceof ItemRecord;
    }

    static Optional<TrackData[]> getStackMusic(ItemStack stack) {
        Item item = stack.func_77973_b();
        if (item instanceof PlayableRecord)
            return ((PlayableRecord) item).getMusic(stack);
        if (item instanceof ItemRecord) {
            // The track names the disc's sound event, so it plays as a local sound.
            SoundEvent sound = ((ItemRecord) item).func_185075_h();
            // The sound event's registry name becomes the track URL, e.g. "minecraft:record.cat".
            // forSound accepts a null name and gives a track with no URL.
            return Optional.of(new TrackData[]{TrackData.forSound(SoundEvent.field_187505_a.func_177774_c(sound))});
        }
        return Optional.empty();
    }

    static Optional<TrackData> getStackAlbum(ItemStack stack) {
        Item item = stack.func_77973_b();
        return item instanceof PlayableRecord ? ((PlayableRecord) item).getAlbum(stack) : Optional.empty();
    }

    static int getStackTrackCount(ItemStack stack) {
        Item item = stack.func_77973_b();
        // A vanilla disc holds exactly one track; any other item holds none.
        return item instanceof PlayableRecord ? ((PlayableRecord) item).getTrackCount(stack) : item instanceof ItemRecord ? 1 : 0;
    }

    /**
     * Puts the held record into an empty vanilla jukebox, as vanilla discs do, and tells the
     * players around to play its tracks there. Anything else passes the use on.
     */
    static EnumActionResult insertIntoJukebox(EntityPlayer player, World world, BlockPos pos, EnumHand hand) {
        IBlockState state = world.func_180495_p(pos);
        ItemStack stack = player.func_184586_b(hand);
        // Only an empty vanilla jukebox (its record property false) takes the record; anything
        // else passes.
        if (state.func_177230_c() != Blocks.field_150421_aI || state.func_177229_b(BlockJukebox.field_176432_a) || !isPlayableRecord(stack))
            return EnumActionResult.PASS;

        // Only the server changes the block and the stack. Both sides return SUCCESS, so the use
        // stops here.
        if (!world.field_72995_K) {
            // A one-item copy goes into the jukebox. The held stack is shrunk only afterwards, so
            // the copy keeps its NBT even when the held stack empties.
            ItemStack record = stack.func_77946_l();
            record.func_190920_e(1);
            ((BlockJukebox) Blocks.field_150421_aI).func_176431_a(world, pos, state, record);
            // Sent instead of the vanilla record event, which only knows sound events.
            if (world instanceof WorldServer)
                EtchedMessages.sendToAllTracking(new ClientboundPlayMusicPacket(record, pos), (WorldServer) world, pos, 64.0);
            stack.func_190918_g(1);
        }
        return EnumActionResult.SUCCESS;
    }
}
