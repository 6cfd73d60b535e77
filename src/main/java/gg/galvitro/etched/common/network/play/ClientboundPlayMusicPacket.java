/*
 * Tells the client to play the tracks of a record stack at a block position. The stack is written
 * before the position and read back in the same order, and getTracks turns the stack into its
 * TrackData array.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.record.TrackData;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.io.IOException;

import net.minecraft.item.ItemStack;
import net.minecraft.network.PacketBuffer;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class ClientboundPlayMusicPacket implements IMessage {

    /**
     * These defaults keep record and pos non-null on an instance made with the no-argument
     * constructor before fromBytes runs.
     */
    private ItemStack record = ItemStack.field_190927_a;
    private BlockPos pos = BlockPos.field_177992_a;

    public ClientboundPlayMusicPacket() {
    }

    public ClientboundPlayMusicPacket(ItemStack record, BlockPos pos) {
        this.record = record.func_77946_l();
        this.pos = pos;
    }

    @Override
    public void fromBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        try {
            this.record = buf.func_150791_c();
        } catch (IOException e) {
            throw new DecoderException(e);
        }
        this.pos = buf.func_179259_c();
    }

    @Override
    public void toBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        buf.func_150788_a(this.record);
        buf.func_179255_a(this.pos);
    }

    public ItemStack getRecord() {
        return this.record;
    }

    public TrackData[] getTracks() {
        // Yields an empty array when getStackMusic finds no music on the stack.
        return PlayableRecord.getStackMusic(this.record).orElseGet(() -> new TrackData[0]);
    }

    public BlockPos getPos() {
        return this.pos;
    }
}
