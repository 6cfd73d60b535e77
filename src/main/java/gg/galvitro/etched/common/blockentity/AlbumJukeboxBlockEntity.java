/*
 * Runs a nine-slot record jukebox that keeps a selection made of a slot index, a track number
 * within that slot's record, and the stack that was in the slot when it was selected. The
 * previous, next and recalculate methods all move through selectNext, which walks the slots in a
 * cycle and hands the chosen slot and track to setPlayingIndex. Inventory edits on the server
 * re-check the selection before calling contentsChanged, so the state sent to clients already
 * holds the new selection. The same save and load methods serve world storage and the client
 * update packet, so both sides rebuild the selection the same way.
 */
package gg.galvitro.etched.common.blockentity;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.common.block.AlbumJukeboxBlock;

import javax.annotation.Nullable;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.inventory.ItemStackHelper;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.ITickable;
import net.minecraft.util.NonNullList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextComponentTranslation;
import net.minecraft.world.World;

public class AlbumJukeboxBlockEntity extends TileEntity implements ISidedInventory, ITickable {

    /**
     * Every side exposes all nine slots.
     */
    private static final int[] SLOTS = {0, 1, 2, 3, 4, 5, 6, 7, 8};

    private NonNullList<ItemStack> items;
    /**
     * A value of -1 means nothing is selected; otherwise it is a slot index from 0 to 8.
     */
    private int playingIndex;
    private int track;
    /**
     * Holds the slot's stack as it was at selection time, so a later swap of the slot's contents
     * can be noticed even when the index and track stay the same.
     */
    private ItemStack playingStack;

    public AlbumJukeboxBlockEntity() {
        this.items = NonNullList.func_191197_a(9, ItemStack.field_190927_a);
        this.playingIndex = -1;
        this.track = 0;
        this.playingStack = ItemStack.field_190927_a;
    }

    @Override
    public void func_73660_a() {
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound compound) {
        super.func_189515_b(compound);
        ItemStackHelper.func_191282_a(compound, this.items);
        compound.func_74768_a("PlayingIndex", this.playingIndex);
        compound.func_74768_a("Track", this.track);
        return compound;
    }

    @Override
    public void func_145839_a(NBTTagCompound compound) {
        super.func_145839_a(compound);
        this.items = NonNullList.func_191197_a(9, ItemStack.field_190927_a);
        ItemStackHelper.func_191283_b(compound, this.items);
        // Tag type 99 matches any numeric tag, so a missing or non-numeric entry loads as no
        // selection.
        this.playingIndex = compound.func_150297_b("PlayingIndex", 99) ? compound.func_74762_e("PlayingIndex") : -1;
        this.track = Math.max(0, compound.func_74762_e("Track"));
        // This runs after the items load so that it checks the selection against the loaded
        // contents.
        this.restoreSelection();
    }

    // Keeps the loaded selection only if it still points at a playable track
    private void restoreSelection() {
        if (!this.validSelection(this.playingIndex, this.track)) {
            this.stopPlaying();
        } else {
            this.playingStack = this.items.get(this.playingIndex).func_77946_l();
        }
    }

    @Override
    public NBTTagCompound func_189517_E_() {
        return this.func_189515_b(new NBTTagCompound());
    }

    @Override
    @Nullable
    public SPacketUpdateTileEntity func_189518_D_() {
        return new SPacketUpdateTileEntity(this.field_174879_c, 0, this.func_189517_E_());
    }

    @Override
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity packet) {
        // Clients load the packet with the same method as a saved world, so restoreSelection also
        // runs on their side.
        this.func_145839_a(packet.func_148857_g());
    }

    @Override
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        // Changing only a property such as HAS_RECORD or POWERED keeps this instance and its
        // inventory; a new one is made only when the block itself changes.
        return oldState.func_177230_c() != newState.func_177230_c();
    }

    public int getPlayingIndex() {
        return this.playingIndex;
    }

    public int getTrack() {
        return this.track;
    }

    public boolean setPlayingIndex(int index, int track) {
        if (!this.validSelection(index, track)) {
            return false;
        }

        // A selection counts as changed if the slot now holds a different stack, even when the
        // index and track are the same, so a replaced record still triggers an update.
        boolean changed = index != this.playingIndex || track != this.track || !ItemStack.func_77989_b(this.playingStack, this.items.get(index));
        this.playingIndex = index;
        this.track = track;
        this.playingStack = this.items.get(index).func_77946_l();

        if (changed) {
            this.playbackChanged();
        }
        // Invalid input leaves the state untouched and returns false.
        return changed;
    }

    private boolean validSelection(int index, int track) {
        if (index < 0 || index >= this.items.size() || track < 0) {
            return false;
        }

        ItemStack stack = this.items.get(index);
        return PlayableRecord.isPlayableRecord(stack) && track < PlayableRecord.getStackTrackCount(stack);
    }

    public void stopPlaying() {
        this.playingIndex = -1;
        this.track = 0;
        this.playingStack = ItemStack.field_190927_a;
    }

    public void previous() {
        if (this.playingIndex >= 0 && this.track > 0) {
            this.setPlayingIndex(this.playingIndex, this.track - 1);
            return;
        }

        // At track 0 this moves to the last track of the previous record. For example, playing
        // slot 3 with slot 2 empty and a four-track record in slot 1 selects slot 1, track 3.
        this.selectNext(true);
    }

    public void next() {
        if (this.playingIndex >= 0) {
            int tracks = PlayableRecord.getStackTrackCount(this.items.get(this.playingIndex));
            if (this.track + 1 < tracks) {
                this.setPlayingIndex(this.playingIndex, this.track + 1);
                return;
            }
        }

        // On the last track this moves to track 0 of the next slot that has tracks.
        this.selectNext(false);
    }

    // Walks the slots cyclically from the current one and selects the first record with tracks
    private void selectNext(boolean reverse) {
        // With no selection, the first step forward from -1 lands on slot 0, and the first step
        // back from 0 wraps to slot 8 through floorMod. Step 9 returns to the starting slot, so a
        // single record loops onto itself.
        int start = this.playingIndex < 0 ? (reverse ? 0 : -1) : this.playingIndex;
        for (int step = 1; step <= this.items.size(); step++) {
            int index = Math.floorMod(start + (reverse ? -step : step), this.items.size());
            int count = PlayableRecord.getStackTrackCount(this.items.get(index));
            if (count > 0) {
                this.setPlayingIndex(index, reverse ? count - 1 : 0);
                return;
            }
        }

        // stopPlaying does not notify anyone, so this explicit call marks the change and resends
        // the state.
        this.stopPlaying();
        this.playbackChanged();
    }

    /**
     * Returns false without moving if the current selection is valid and its slot still holds an
     * equal stack; otherwise it searches onward from the old index and reports whether the index
     * or track changed.
     */
    public boolean recalculatePlayingIndex(boolean reverse) {
        if (this.validSelection(this.playingIndex, this.track) && ItemStack.func_77989_b(this.playingStack, this.items.get(this.playingIndex))) {
            return false;
        }

        int oldIndex = this.playingIndex;
        int oldTrack = this.track;
        this.selectNext(reverse);
        return oldIndex != this.playingIndex || oldTrack != this.track;
    }

    // A redstone-powered jukebox is paused
    public boolean isPlaying() {
        // A world with no POWERED property on this block counts as unpowered, as does having no
        // world at all.
        return this.playingIndex >= 0 && (this.field_145850_b == null || !this.field_145850_b.func_180495_p(this.field_174879_c).func_177228_b().containsKey(AlbumJukeboxBlock.POWERED) || !this.field_145850_b.func_180495_p(this.field_174879_c).func_177229_b(AlbumJukeboxBlock.POWERED));
    }

    private void contentsChanged() {
        this.func_70296_d();
        // Clients only mark the change; the server owns the HAS_RECORD state and the broadcasts.
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }

        IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
        if (!(state.func_177230_c() instanceof AlbumJukeboxBlock)) {
            return;
        }

        boolean hasRecord = !this.func_191420_l();
        if (state.func_177229_b(AlbumJukeboxBlock.HAS_RECORD) != hasRecord) {
            // Flag 3 on the changed state both updates the block and sends it to clients.
            this.field_145850_b.func_180501_a(this.field_174879_c, state.func_177226_a(AlbumJukeboxBlock.HAS_RECORD, hasRecord), 3);
        } else {
            // Clients pick the next track from their copy of the contents, so it is re-sent anyway.
            this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
        }
        this.field_145850_b.func_175666_e(this.field_174879_c, state.func_177230_c());
    }

    private void playbackChanged() {
        this.func_70296_d();
        if (this.field_145850_b == null || this.field_145850_b.field_72995_K) {
            return;
        }

        IBlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
        this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
    }

    @Override
    public int func_70302_i_() {
        return this.items.size();
    }

    @Override
    public boolean func_191420_l() {
        for (ItemStack stack : this.items) {
            if (!stack.func_190926_b()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public ItemStack func_70301_a(int index) {
        return index < 0 || index >= this.items.size() ? ItemStack.field_190927_a : this.items.get(index);
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        ItemStack result = ItemStackHelper.func_188382_a(this.items, index, count);
        if (!result.func_190926_b()) {
            // Nothing happens unless something was actually removed. The check runs first so the
            // state sent by contentsChanged carries the new selection.
            if (this.field_145850_b == null || !this.field_145850_b.field_72995_K) {
                this.recalculatePlayingIndex(false);
            }
            this.contentsChanged();
        }
        return result;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        ItemStack result = ItemStackHelper.func_188383_a(this.items, index);
        if (!result.func_190926_b()) {
            if (this.field_145850_b == null || !this.field_145850_b.field_72995_K) {
                this.recalculatePlayingIndex(false);
            }
            this.contentsChanged();
        }
        return result;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        if (index < 0 || index >= this.items.size()) {
            return;
        }

        this.items.set(index, stack);
        // Each slot is capped at one item, so a larger stack is cut down after it is stored.
        if (stack.func_190916_E() > this.func_70297_j_()) {
            stack.func_190920_e(this.func_70297_j_());
        }
        if (this.field_145850_b == null || !this.field_145850_b.field_72995_K) {
            this.recalculatePlayingIndex(false);
        }
        this.contentsChanged();
    }

    @Override
    public int func_70297_j_() {
        return 1;
    }

    @Override
    public boolean func_70300_a(EntityPlayer player) {
        // A squared distance of 64 allows a reach of 8 blocks from the block's centre.
        return this.field_145850_b != null && this.field_145850_b.func_175625_s(this.field_174879_c) == this && player.func_70092_e(this.field_174879_c.func_177958_n() + 0.5D, this.field_174879_c.func_177956_o() + 0.5D, this.field_174879_c.func_177952_p() + 0.5D) <= 64.0D;
    }

    @Override
    public void func_174889_b(EntityPlayer player) {
    }

    @Override
    public void func_174886_c(EntityPlayer player) {
    }

    @Override
    public boolean func_94041_b(int index, ItemStack stack) {
        return index >= 0 && index < this.items.size() && PlayableRecord.isPlayableRecord(stack);
    }

    @Override
    public int[] func_180463_a(EnumFacing side) {
        // The shared array is cloned so callers cannot alter SLOTS.
        return SLOTS.clone();
    }

    @Override
    public boolean func_180462_a(int index, ItemStack stack, EnumFacing direction) {
        return this.func_94041_b(index, stack);
    }

    @Override
    public boolean func_180461_b(int index, ItemStack stack, EnumFacing direction) {
        // Any slot can be taken out from any side.
        return index >= 0 && index < this.items.size();
    }

    @Override
    public int func_174887_a_(int id) {
        // Field 0 is the slot index and field 1 is the track; any other id reads as 0.
        return id == 0 ? this.playingIndex : id == 1 ? this.track : 0;
    }

    @Override
    public void func_174885_b(int id, int value) {
        if (id == 0) {
            // Values are clamped to -1, meaning none, or to the slot range 0 to 8.
            this.playingIndex = MathHelper.func_76125_a(value, -1, 8);
        }
        if (id == 1) {
            this.track = Math.max(0, value);
        }
    }

    @Override
    public int func_174890_g() {
        return 2;
    }

    @Override
    public void func_174888_l() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.set(i, ItemStack.field_190927_a);
        }
        this.stopPlaying();
        this.contentsChanged();
        // Both notifications are needed: one resends the contents and HAS_RECORD, and the other
        // covers the stopped selection.
        this.playbackChanged();
    }

    @Override
    public String func_70005_c_() {
        return "container.etched.album_jukebox";
    }

    @Override
    public boolean func_145818_k_() {
        return false;
    }

    @Override
    public ITextComponent func_145748_c_() {
        return new TextComponentTranslation(this.func_70005_c_());
    }
}
