/*
 * Sends a URL string to the client, bounded by PacketValidator.MAX_URL_LENGTH when written and
 * when read.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.common.network.PacketValidator;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class ClientboundSetUrlPacket implements IMessage {

    private String url;

    public ClientboundSetUrlPacket() {
    }

    public ClientboundSetUrlPacket(String url) {
        // A null URL becomes the empty string so toBytes has text to write; unlike
        // ClientboundInvalidEtchUrlPacket, longer values are not cut here.
        this.url = url == null ? "" : url;
    }

    @Override
    public void fromBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        this.url = PacketValidator.readBoundedString(buf, PacketValidator.MAX_URL_LENGTH);
    }

    @Override
    public void toBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        PacketValidator.writeBoundedString(buf, this.url, PacketValidator.MAX_URL_LENGTH);
    }

    public String getUrl() {
        return this.url;
    }
}
