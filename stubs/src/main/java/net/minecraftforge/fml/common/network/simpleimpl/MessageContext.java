// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.network.simpleimpl): the receiving side and connection
package net.minecraftforge.fml.common.network.simpleimpl;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

public class MessageContext {
    public final Side side;
    private final EntityPlayerMP player;

    public MessageContext(Side side, EntityPlayerMP player) {
        this.side = side;
        this.player = player;
    }

    public NetHandlerPlayServer getServerHandler() { return player.field_71135_a; }
}
