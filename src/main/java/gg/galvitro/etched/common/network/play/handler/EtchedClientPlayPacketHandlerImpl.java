/*
 * Receives client-bound messages and queues each onto the proxy's client thread listener, where
 * handle passes it to Etched.PROXY.handleClientPacket instead of running on the network thread.
 */
package gg.galvitro.etched.common.network.play.handler;

import gg.galvitro.etched.core.Etched;

import net.minecraft.util.IThreadListener;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class EtchedClientPlayPacketHandlerImpl implements IMessageHandler<IMessage, IMessage>, EtchedClientPlayPacketHandler {

    @Override
    public IMessage onMessage(IMessage message, MessageContext ctx) {
        IThreadListener listener = Etched.PROXY.getClientThreadListener();
        // With no listener the message is dropped; returning null sends no reply.
        if (listener != null) {
            listener.func_152344_a(() -> handle(message));
        }
        return null;
    }

    @Override
    public void handle(IMessage message) {
        Etched.PROXY.handleClientPacket(message);
    }
}
