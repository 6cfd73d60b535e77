/*
 * Carries two integers, a playing index and a track number. The server handler receives it from a
 * client and, once the change is accepted, builds a fresh instance to send to players tracking the
 * jukebox, so the same type travels in both directions.
 */
package gg.galvitro.etched.common.network.play;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.PacketBuffer;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public class SetAlbumJukeboxTrackPacket implements IMessage {

    private int playingIndex;
    private int track;

    public SetAlbumJukeboxTrackPacket() {
    }

    public SetAlbumJukeboxTrackPacket(int playingIndex, int track) {
        this.playingIndex = playingIndex;
        this.track = track;
    }

    @Override
    public void fromBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        this.playingIndex = buf.func_150792_a();
        this.track = buf.func_150792_a();
    }

    @Override
    public void toBytes(ByteBuf raw) {
        PacketBuffer buf = new PacketBuffer(raw);
        buf.func_150787_b(this.playingIndex);
        buf.func_150787_b(this.track);
    }

    public int getPlayingIndex() {
        return this.playingIndex;
    }

    public int getTrack() {
        return this.track;
    }
}
