/*
 * A minecart carrying a jukebox that holds at most one playable record, reachable both by player
 * clicks and through a one-slot sided inventory. The record stack itself lives only on this
 * entity, while a synced boolean flag tells each side whether a record is present. The inventory
 * methods that fill or empty the slot update that flag and then ask the server to send a play or
 * stop message for this entity. Saved data stores both the flag and the stack, and loading forces
 * the flag false when no stack came back.
 */
package gg.galvitro.etched.common.entity;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.core.registry.EtchedItems;

import net.minecraft.block.BlockJukebox;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.world.World;

public class MinecartJukebox extends EntityMinecart implements ISidedInventory {

    /**
     * Synced flag read by hasRecord and by the cart's displayed block state; its false default is
     * registered in the data setup override below.
     */
    private static final DataParameter<Boolean> HAS_RECORD = EntityDataManager.func_187226_a(MinecartJukebox.class, DataSerializers.field_187198_h);
    /**
     * Slot 0 is the only slot reported for every side; it is handed out as a clone so callers
     * cannot alter this shared array.
     */
    private static final int[] SLOTS = {0};

    /**
     * The empty stack stands for no record; the slot setter trims anything stored here to a count
     * of one.
     */
    private ItemStack record;

    public MinecartJukebox(World worldIn) {
        super(worldIn);
        this.record = ItemStack.field_190927_a;
    }

    public MinecartJukebox(World worldIn, double x, double y, double z) {
        super(worldIn, x, y, z);
        this.record = ItemStack.field_190927_a;
    }

    @Override
    protected void func_70088_a() {
        super.func_70088_a();
        // The default must be registered here before hasRecord or any setter reads or writes the
        // flag.
        this.field_70180_af.func_187214_a(HAS_RECORD, false);
    }

    public boolean hasRecord() {
        return this.field_70180_af.func_187225_a(HAS_RECORD);
    }

    public ItemStack getRecord() {
        // Hands out a copy, so callers cannot change the stored record through the result.
        return this.record.func_77946_l();
    }

    @Override
    public boolean func_184230_a(EntityPlayer player, EnumHand hand) {
        ItemStack heldItem = player.func_184586_b(hand);
        // When a record is present, a click ejects it whatever the player holds; the drop and the
        // clear happen only on the server, and the clear lowers the flag and stops playback.
        if (this.hasRecord()) {
            if (!field_70170_p.field_72995_K) {
                if (!record.func_190926_b()) {
                    this.func_70099_a(record.func_77946_l(), 0.8F);
                    this.func_174888_l();
                }
            }
            return true;
        } else if (PlayableRecord.isPlayableRecord(heldItem)) {
            if (!field_70170_p.field_72995_K) {
                this.func_70299_a(0, heldItem.func_77946_l());
                if (!player.field_71075_bZ.field_75098_d) heldItem.func_190918_g(1);
            }
            return true;
        }
        // Any other click falls back to the base minecart behaviour.
        return super.func_184230_a(player, hand);
    }

    @Override
    public void func_96095_a(int x, int y, int z, boolean receivingPower) {
        // Only a powered activator rail restarts the record; clients leave one that is still
        // playing alone.
        if (receivingPower && this.hasRecord()) {
            this.syncPlayback(true);
        }
    }

    private void syncPlayback(boolean reset) {
        // Messages go out only from the server side and only while a server instance exists; the
        // reset argument is passed through unchanged.
        if (!this.field_70170_p.field_72995_K && this.field_70170_p.func_73046_m() != null) {
            EtchedMessages.playEntity(this, this.record, reset);
        }
    }

    private void stopPlayback() {
        if (!this.field_70170_p.field_72995_K && this.field_70170_p.func_73046_m() != null) {
            EtchedMessages.stopEntity(this);
        }
    }

    @Override
    public void func_94095_a(DamageSource source) {
        // On destruction the record is dropped and cleared only when the doEntityDrops rule is on;
        // with the rule off the stack and flag are left as they are.
        if (!this.record.func_190926_b() && this.field_70170_p.func_82736_K().func_82766_b("doEntityDrops")) {
            this.func_70099_a(this.record.func_77946_l(), 0.0F);
            this.record = ItemStack.field_190927_a;
        }
        super.func_94095_a(source);
        // Like vanilla's block carts, the jukebox drops beside the minecart.
        if (this.field_70170_p.func_82736_K().func_82766_b("doEntityDrops"))
            this.func_70099_a(new ItemStack(Blocks.field_150421_aI), 0.0F);
    }

    @Override
    protected void func_70014_b(NBTTagCompound tag) {
        super.func_70014_b(tag);
        // An empty stack writes only the flag, with no RecordItem entry.
        tag.func_74757_a("HasRecord", this.hasRecord());
        if (!this.record.func_190926_b())
            tag.func_74782_a("RecordItem", this.record.func_77955_b(new NBTTagCompound()));
    }

    @Override
    protected void func_70037_a(NBTTagCompound tag) {
        super.func_70037_a(tag);
        // Tag type 10 is a compound, so a missing or differently typed entry loads as the empty
        // stack.
        this.record = tag.func_150297_b("RecordItem", 10) ? new ItemStack(tag.func_74775_l("RecordItem")) : ItemStack.field_190927_a;
        // The flag is restored true only when a stack also loaded, so a saved flag without a stack
        // reads back false.
        this.field_70180_af.func_187227_b(HAS_RECORD, tag.func_74767_n("HasRecord") && !this.record.func_190926_b());
    }

    public IBlockState func_180457_u() {
        // The jukebox block's boolean property is set from the synced flag, so clients can show it
        // without holding the stack.
        return Blocks.field_150421_aI.func_176223_P().func_177226_a(BlockJukebox.field_176432_a, this.hasRecord());
    }

    @Override
    public ItemStack getCartItem() {
        return new ItemStack(EtchedItems.JUKEBOX_MINECART);
    }

    @Override
    public Type func_184264_v() {
        return Type.SPAWNER;
    }

    @Override
    public int[] func_180463_a(EnumFacing side) {
        return SLOTS.clone();
    }

    @Override
    public boolean func_180462_a(int index, ItemStack stack, EnumFacing direction) {
        // Outside insertion is allowed only into slot 0, only for playable records, and only while
        // the slot is empty, so a loaded record is never replaced this way.
        return index == 0 && PlayableRecord.isPlayableRecord(stack) && this.record.func_190926_b();
    }

    @Override
    public boolean func_180461_b(int index, ItemStack stack, EnumFacing direction) {
        // Extraction from slot 0 is allowed from any side, whatever the stack.
        return index == 0;
    }

    @Override
    public int func_70302_i_() {
        return 1;
    }

    /**
     * Returns {@code true} if this inventory is empty.
     */
    public boolean func_191420_l() {
        return this.record.func_190926_b();
    }

    @Override
    public ItemStack func_70301_a(int index) {
        // Returns the stored stack itself, not a copy; any other index reads as empty.
        return index == 0 ? this.record : ItemStack.field_190927_a;
    }

    @Override
    public ItemStack func_70298_a(int index, int count) {
        // Because the stored stack holds one record, any count of at least one empties it: count 1
        // returns the record and leaves an empty stack, which lowers the flag and stops playback.
        if (index != 0 || this.record.func_190926_b()) return ItemStack.field_190927_a;
        ItemStack recordStack = this.record.func_77979_a(count);
        if (this.record.func_190926_b()) {
            this.field_70180_af.func_187227_b(HAS_RECORD, false);
            this.stopPlayback();
        }
        return recordStack;
    }

    @Override
    public ItemStack func_70304_b(int index) {
        if (index != 0) return ItemStack.field_190927_a;
        ItemStack stack = this.record;
        this.record = ItemStack.field_190927_a;
        this.field_70180_af.func_187227_b(HAS_RECORD, false);
        this.stopPlayback();
        return stack;
    }

    @Override
    public void func_70299_a(int index, ItemStack stack) {
        // Rejects indices other than 0 and non-empty stacks that are not playable records; an
        // empty stack is accepted and clears the slot.
        if (index != 0 || (!stack.func_190926_b() && !PlayableRecord.isPlayableRecord(stack))) return;

        // The old record is stopped before it is replaced, so its stop message is sent before the
        // new record's play message.
        if (this.hasRecord()) {
            this.stopPlayback();
        }

        // A copy is stored and trimmed to one: inserting a stack of 3 keeps one record here and
        // leaves the caller's stack at 3.
        this.record = stack.func_77946_l();
        if (!this.record.func_190926_b())
            this.record.func_190920_e(1);

        this.field_70180_af.func_187227_b(HAS_RECORD, !this.record.func_190926_b());

        if (!this.record.func_190926_b()) {
            // Playback is requested with reset false; an empty stack sends no play message.
            this.syncPlayback(false);
        }
    }

    @Override
    public int func_70297_j_() {
        return 1;
    }

    public void func_70296_d() {
    }

    public boolean func_70300_a(EntityPlayer player) {
        // Usable only while the cart is alive and the player's squared distance is at most 64,
        // that is within 8 blocks.
        return !this.field_70128_L && player.func_70068_e(this) <= 64.0D;
    }

    public void func_174889_b(EntityPlayer player) {
    }

    public void func_174886_c(EntityPlayer player) {
    }

    public boolean func_94041_b(int index, ItemStack stack) {
        // Validity for any slot defers to the sided insertion check with no side.
        return this.func_180462_a(index, stack, null);
    }

    public int func_174887_a_(int id) {
        return 0;
    }

    public void func_174885_b(int id, int value) {
    }

    public int func_174890_g() {
        return 0;
    }

    @Override
    public void func_174888_l() {
        // Clearing an already empty slot does nothing, so no extra stop message is sent.
        if (!this.record.func_190926_b()) {
            this.record = ItemStack.field_190927_a;
            this.field_70180_af.func_187227_b(HAS_RECORD, false);
            this.stopPlayback();
        }
    }

    @Override
    public String func_70005_c_() {
        return "container.etched.jukebox_minecart";
    }
}
