// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.network.simpleimpl): a message handler
package net.minecraftforge.fml.common.network.simpleimpl;

public interface IMessageHandler<REQ extends IMessage, REPLY extends IMessage> {
    REPLY onMessage(REQ message, MessageContext ctx);
}
