// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.network.simpleimpl): the connection a message came in on
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

public class MessageContext {
    private final EntityPlayerMP player;

    public MessageContext(EntityPlayerMP player) {

        this.player = player;
    }

    /**
     * Unlike Forge, there is no side field or client handler.
     */
    public NetHandlerPlayServer getServerHandler() { return player.field_71135_a; }
}
