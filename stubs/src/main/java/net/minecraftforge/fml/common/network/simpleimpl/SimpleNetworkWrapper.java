// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.network.simpleimpl): loopback channel (bytes out, fresh message in)
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.relauncher.Side;

public class SimpleNetworkWrapper {
    private final String name;
    private final Map<Class<?>, IMessageHandler<IMessage, ? extends IMessage>> serverHandlers = new HashMap<>();
    private final Map<Class<?>, IMessageHandler<IMessage, ? extends IMessage>> clientHandlers = new HashMap<>();

    public SimpleNetworkWrapper(String name) { this.name = name; }

    /**
     * The discriminator is ignored and messages are looked up by class, where Forge writes the
     * discriminator into each packet.
     */
    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(IMessageHandler<? super REQ, ? extends REPLY> handler, Class<REQ> type, int discriminator, Side side) {
        (side == Side.SERVER ? serverHandlers : clientHandlers).put(type, (IMessageHandler<IMessage, ? extends IMessage>) handler);
    }

    public void sendToServer(IMessage message) { deliver(message, Side.SERVER, Main.serverPlayer()); }
    public void sendTo(IMessage message, EntityPlayerMP player) { deliver(message, Side.CLIENT, player); }

    public void sendToAllAround(IMessage message, NetworkRegistry.TargetPoint point) {
        EntityPlayerMP player = Main.serverPlayer();
        // The dimension is not checked, unlike Forge.
        if (player != null && player.func_70092_e(point.x, point.y, point.z) < point.range * point.range)
            deliver(message, Side.CLIENT, player);
    }

    public void sendToAllTracking(IMessage message, NetworkRegistry.TargetPoint point) { sendToAllAround(message, point); }

    public void sendToAllTracking(IMessage message, Entity entity) {
        EntityPlayerMP player = Main.serverPlayer();
        if (player != null && entity != player && entity.field_70170_p == player.field_70170_p) deliver(message, Side.CLIENT, player);
    }

    private void deliver(IMessage message, Side to, EntityPlayerMP player) {
        IMessageHandler<IMessage, ? extends IMessage> handler = (to == Side.SERVER ? serverHandlers : clientHandlers).get(message.getClass());
        if (handler == null) throw new IllegalStateException("Undefined message " + message.getClass().getName() + " for side " + to + " on channel " + name);
        if (player == null) return;
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        IMessage copy;
        try {
            Constructor<? extends IMessage> c = message.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            copy = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Message " + message.getClass().getName() + " needs a no-argument constructor", e);
        }
        copy.fromBytes(buf);
        // The handler runs at once on the sending thread, unlike Forge, which runs it on the
        // receiving side's network thread.
        IMessage reply = handler.onMessage(copy, new MessageContext(player));
        if (reply != null) deliver(reply, to == Side.SERVER ? Side.CLIENT : Side.SERVER, player);
    }
}
