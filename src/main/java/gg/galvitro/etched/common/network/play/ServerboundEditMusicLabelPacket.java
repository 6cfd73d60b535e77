/*
 * Carries a label edit from client to server: an inventory slot index plus new artist and title
 * strings, written and read in that order. Both strings are bounded by
 * PacketValidator.MAX_METADATA_LENGTH, and the server handler checks the slot range and the item
 * in it before applying anything.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.common.network.PacketValidator;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class ServerboundEditMusicLabelPacket implements IMessage {

    private int slot;
    private String artist;
    private String title;

    public ServerboundEditMusicLabelPacket() {
    }

    /**
     * artist and title are stored as given, with no null check or trimming; whitespace is
     * normalized only by the server handler.
     */
    public ServerboundEditMusicLabelPacket(int slot, String artist, String title) {
        this.slot = slot;
        this.artist = artist;
        this.title = title;
    }

    @Override
    public void fromBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        this.slot = buf.func_150792_a();
        this.artist = PacketValidator.readBoundedString(buf, PacketValidator.MAX_METADATA_LENGTH);
        this.title = PacketValidator.readBoundedString(buf, PacketValidator.MAX_METADATA_LENGTH);
    }

    @Override
    public void toBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        buf.func_150787_b(this.slot);
        PacketValidator.writeBoundedString(buf, this.artist, PacketValidator.MAX_METADATA_LENGTH);
        PacketValidator.writeBoundedString(buf, this.title, PacketValidator.MAX_METADATA_LENGTH);
    }

    public int getSlot() {
        return this.slot;
    }

    public String getArtist() {
        return this.artist;
    }

    public String getTitle() {
        return this.title;
    }
}
