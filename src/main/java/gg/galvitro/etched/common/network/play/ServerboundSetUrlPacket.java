/*
 * Sends a URL typed on the client to the server, with both directions of the encoding bounded by
 * PacketValidator.MAX_URL_LENGTH; the server handler applies it to the open etching or radio menu.
 */
package gg.galvitro.etched.common.network.play;

import gg.galvitro.etched.common.network.PacketValidator;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class ServerboundSetUrlPacket implements IMessage {

    private String url;

    public ServerboundSetUrlPacket() {
    }

    public ServerboundSetUrlPacket(String url) {
        // null becomes the empty string, which the server handler accepts without calling
        // validUrl.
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
