package gg.galvitro.etched.common.item;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.core.Etched;
import gg.galvitro.etched.core.EtchedConfig;
import gg.galvitro.etched.core.registry.EtchedMenus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemRecord;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A cover holding up to nine records, played as one album: its tracks are those of its records in
 * order. The first record decides the art the cover shows.
 */
public class AlbumCoverItem extends ItemRecord implements PlayableRecord, ContainerItem {

    /**
     * Only canAdd and the menu's slot count enforce this limit; getRecords returns however many
     * entries the tag holds.
     */
    public static final int MAX_RECORDS = 9;

    public AlbumCoverItem() {
        // The sound event is never played: the records' tracks are played in its place.
        super("album_cover", new SoundEvent(new ResourceLocation("etched", "album_cover")));
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        return PlayableRecord.insertIntoJukebox(player, world, pos, hand);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);
        // Without the menu, records go in and out by right-clicking the cover in an inventory.
        if (!EtchedConfig.useAlbumCoverMenu)
            return new ActionResult<>(EnumActionResult.PASS, stack);

        // As for the boombox, the menu is opened by main-inventory index, passed as the first
        // coordinate.
        int index = ContainerItem.findSlotMatchingItem(player.field_71071_by, stack);
        // A negative index means the stack is not in the main inventory, so no menu can be tied to
        // it and the click passes.
        if (index < 0)
            return new ActionResult<>(EnumActionResult.PASS, stack);
        if (!world.field_72995_K)
            player.openGui(Etched.INSTANCE, EtchedMenus.ALBUM_COVER, world, index, 0, 0);
        // SUCCESS is returned on the client too, though only the server opens the menu.
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        // Each record adds its own tooltip lines, in album order.
        for (ItemStack record : getRecords(stack)) {
            record.func_77973_b().func_77624_a(record, worldIn, tooltip, flagIn);
        }
    }

    @Override
    public Optional<TrackData[]> getMusic(ItemStack stack) {
        List<TrackData> tracks = new ArrayList<>();
        for (ItemStack record : getRecords(stack)) {
            // Records with no music add nothing, so a cover holding only such records has no music
            // at all.
            PlayableRecord.getStackMusic(record).ifPresent(music -> tracks.addAll(Arrays.asList(music)));
        }
        // An empty track list becomes an empty Optional, never a zero-length array.
        return tracks.isEmpty() ? Optional.empty() : Optional.of(tracks.toArray(new TrackData[0]));
    }

    @Override
    public Optional<TrackData> getAlbum(ItemStack stack) {
        // The album comes from the first record alone; later records' albums are never consulted.
        return getCoverStack(stack).flatMap(PlayableRecord::getStackAlbum);
    }

    @Override
    public int getTrackCount(ItemStack stack) {
        int count = 0;
        for (ItemStack record : getRecords(stack)) {
            // This sums each record's own count and never builds the track list.
            count += PlayableRecord.getStackTrackCount(record);
        }
        return count;
    }

    /**
     * Returns copies, so changes reach the cover only through setRecords.
     */
    public static List<ItemStack> getRecords(ItemStack stack) {
        List<ItemStack> records = new ArrayList<>();
        if (stack.func_77973_b() instanceof AlbumCoverItem && stack.func_77942_o()) {
            // Only compound entries (type 10) are read.
            NBTTagList list = stack.func_77978_p().func_150295_c("Records", 10);
            for (int i = 0; i < list.func_74745_c(); i++) {
                ItemStack record = new ItemStack(list.func_150305_b(i));
                // Entries that load as empty stacks are skipped, so the returned list can be
                // shorter than the tag.
                if (!record.func_190926_b())
                    records.add(record);
            }
        }
        return records;
    }

    public static void setRecords(ItemStack stack, List<ItemStack> records) {
        // Stacks of any other item are left untouched.
        if (!(stack.func_77973_b() instanceof AlbumCoverItem))
            return;

        NBTTagList list = new NBTTagList();
        for (ItemStack record : records) {
            if (record.func_190926_b())
                continue;
            // Each stored record has a count of 1.
            ItemStack one = record.func_77946_l();
            one.func_190920_e(1);
            list.func_74742_a(one.func_77955_b(new NBTTagCompound()));
        }
        // Other keys already in the tag are kept; only "Records" is replaced.
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        tag.func_74782_a("Records", list);
        stack.func_77982_d(tag);
    }

    /**
     * The record whose art the cover shows: the first one.
     */
    public static Optional<ItemStack> getCoverStack(ItemStack stack) {
        List<ItemStack> records = getRecords(stack);
        return records.isEmpty() ? Optional.empty() : Optional.of(records.get(0));
    }

    /**
     * Any playable record but another album cover can go in.
     */
    public static boolean isValidRecord(ItemStack record) {
        return !(record.func_77973_b() instanceof AlbumCoverItem) && PlayableRecord.isPlayableRecord(record);
    }

    private static boolean canAdd(ItemStack cover, ItemStack record) {
        // The cover must be below MAX_RECORDS, and the record must be playable and not itself a
        // cover.
        return cover.func_77973_b() instanceof AlbumCoverItem && getRecords(cover).size() < MAX_RECORDS && isValidRecord(record);
    }

    private static void addRecord(ItemStack cover, ItemStack record) {
        List<ItemStack> records = getRecords(cover);
        records.add(record);
        setRecords(cover, records);
    }

    /**
     * Takes the last record out, or returns empty when there is none.
     */
    private static ItemStack removeRecord(ItemStack cover) {
        List<ItemStack> records = getRecords(cover);
        if (records.isEmpty())
            return ItemStack.field_190927_a;
        // Records come out in last-in, first-out order.
        ItemStack record = records.remove(records.size() - 1);
        setRecords(cover, records);
        return record;
    }

    /**
     * Same rules as the boombox: a right-click on a cover with a record on the cursor puts one in,
     * with an empty cursor takes the last one out; a cover on the cursor does the same with the
     * clicked slot. A true return consumes the click.
     */
    public static boolean handleInventoryRightClick(ItemStack cursor, Slot slot, EntityPlayer player) {
        // With the menu enabled, this method always returns false and leaves the click to normal
        // handling.
        if (EtchedConfig.useAlbumCoverMenu)
            return false;

        ItemStack slotted = slot.func_75211_c();

        if (slotted.func_77973_b() instanceof AlbumCoverItem) {
            // A slot the player may not take from still consumes the click, so the cover is never
            // changed from there.
            if (!slot.func_82869_a(player))
                return true;

            if (cursor.func_190926_b()) {
                ItemStack record = removeRecord(slotted);
                if (!record.func_190926_b()) {
                    player.field_71071_by.func_70437_b(record);
                    slot.func_75218_e();
                }
            } else if (canAdd(slotted, cursor)) {
                addRecord(slotted, cursor.func_77979_a(1));
                // Only one record moves; the rest of the cursor stack stays there, and the cursor
                // clears once the last one goes in.
                player.field_71071_by.func_70437_b(cursor.func_190926_b() ? ItemStack.field_190927_a : cursor);
                slot.func_75218_e();
            }
            return true;
        } else if (cursor.func_77973_b() instanceof AlbumCoverItem) {
            if (slotted.func_190926_b()) {
                List<ItemStack> records = getRecords(cursor);
                // The record moves out only if the slot accepts it, otherwise the cover keeps it.
                if (!records.isEmpty() && slot.func_75214_a(records.get(records.size() - 1)))
                    slot.func_75215_d(removeRecord(cursor));
            } else if (canAdd(cursor, slotted)) {
                if (!slot.func_82869_a(player))
                    return true;

                // Exactly one record is taken, and the slot's take handling runs before it enters
                // the cover.
                ItemStack record = slot.func_75209_a(1);
                slot.func_190901_a(player, record);
                addRecord(cursor, record);
            }
            // This is true even when nothing moved (a full cover or an invalid record), so the
            // click is still consumed.
            return true;
        }
        // When neither stack is a cover, the click is left to normal handling.
        return false;
    }
}
