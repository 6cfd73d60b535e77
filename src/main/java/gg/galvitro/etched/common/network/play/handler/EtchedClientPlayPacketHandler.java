/*
 * Contract for client-side handlers, which receive a message with no sender.
 */
package gg.galvitro.etched.common.network.play.handler;

import net.minecraftforge.fml.common.network.simpleimpl.IMessage;

public interface EtchedClientPlayPacketHandler extends EtchedPlayPacketHandler {

    void handle(IMessage message);

}
