/*
 * Contract for server-side handlers, which get the sending player along with each message.
 */
package gg.galvitro.etched.common.network.play.handler;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public interface EtchedServerPlayPacketHandler extends EtchedPlayPacketHandler {

    void handle(IMessage message, EntityPlayerMP sender);

}
