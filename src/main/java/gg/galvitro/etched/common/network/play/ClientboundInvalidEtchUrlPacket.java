/*
 * Sends an error text to the client, bounded by PacketValidator.MAX_ERROR_LENGTH both in the
 * constructor and in the bounded read.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.common.network.PacketValidator;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class ClientboundInvalidEtchUrlPacket implements IMessage {
    private String exception;

    public ClientboundInvalidEtchUrlPacket() {}

    public ClientboundInvalidEtchUrlPacket(String exception) {
        // A null message is sent as the empty string, and longer text is cut to its first
        // MAX_ERROR_LENGTH characters, so the stored text never exceeds the bound passed to
        // writeBoundedString.
        exception = exception == null ? "" : exception;
        this.exception = exception.substring(0, Math.min(exception.length(), PacketValidator.MAX_ERROR_LENGTH));
    }

    @Override
    public void fromBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        this.exception = PacketValidator.readBoundedString(buf, PacketValidator.MAX_ERROR_LENGTH);
    }

    @Override
    public void toBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        PacketValidator.writeBoundedString(buf, this.exception, PacketValidator.MAX_ERROR_LENGTH);
    }

    public String getException() {
        return this.exception;
    }
}
