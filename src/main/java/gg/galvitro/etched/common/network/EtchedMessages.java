/*
 * Owns the mod's network channel: it registers each packet type under a numeric id and the side
 * that handles it, and sends every received packet to one shared client handler or one shared
 * server handler. It also offers helpers to send a message to the server, to one player, or to
 * everyone tracking an entity or a block. When a server player starts tracking a jukebox minecart,
 * that player is sent the cart and, if it holds a record, its music, so a player arriving late
 * hears the same record.
 */
package gg.galvitro.etched.common.network;

import gg.galvitro.etched.common.entity.MinecartJukebox;
import gg.galvitro.etched.common.network.play.ClientboundAddMinecartJukeboxPacket;
import gg.galvitro.etched.common.network.play.ClientboundInvalidEtchUrlPacket;
import gg.galvitro.etched.common.network.play.ClientboundPlayEntityMusicPacket;
import gg.galvitro.etched.common.network.play.ClientboundPlayMusicPacket;
import gg.galvitro.etched.common.network.play.ClientboundSetUrlPacket;
import gg.galvitro.etched.common.network.play.ServerboundEditMusicLabelPacket;
import gg.galvitro.etched.common.network.play.ServerboundSetUrlPacket;
import gg.galvitro.etched.common.network.play.SetAlbumJukeboxTrackPacket;
import gg.galvitro.etched.common.network.play.handler.EtchedClientPlayPacketHandlerImpl;
import gg.galvitro.etched.common.network.play.handler.EtchedServerPlayPacketHandlerImpl;

import java.util.function.Consumer;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldServer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

@Mod.EventBusSubscriber(modid = "etched")
public final class EtchedMessages {

    /**
     * One channel carries every packet below, told apart by the ids given in registerPackets.
     */
    private static final SimpleNetworkWrapper CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("etched:play");
    private static final EtchedClientPlayPacketHandlerImpl CLIENT_HANDLER = new EtchedClientPlayPacketHandlerImpl();
    private static final EtchedServerPlayPacketHandlerImpl SERVER_HANDLER = new EtchedServerPlayPacketHandlerImpl();
    /**
     * Set by the first init call, so packets are registered only once.
     */
    private static boolean initialized;

    private EtchedMessages() {
    }

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;

        registerPackets(EtchedMessages::register);
    }

    /**
     * Ids must match on both ends. Id 3 is registered once per side because
     * SetAlbumJukeboxTrackPacket is handled on both client and server, and Side names the side
     * that receives and handles the message. The registrar is a parameter, so the same list can be
     * fed to any PacketRegistrar and not only to the channel.
     */
    static void registerPackets(PacketRegistrar registrar) {
        registrar.register(ServerboundSetUrlPacket.class, 0, Side.SERVER);
        registrar.register(ClientboundInvalidEtchUrlPacket.class, 1, Side.CLIENT);
        registrar.register(ServerboundEditMusicLabelPacket.class, 2, Side.SERVER);
        registrar.register(SetAlbumJukeboxTrackPacket.class, 3, Side.SERVER);
        registrar.register(SetAlbumJukeboxTrackPacket.class, 3, Side.CLIENT);
        registrar.register(ClientboundPlayMusicPacket.class, 4, Side.CLIENT);
        registrar.register(ClientboundPlayEntityMusicPacket.class, 5, Side.CLIENT);
        registrar.register(ClientboundSetUrlPacket.class, 6, Side.CLIENT);
        registrar.register(ClientboundAddMinecartJukeboxPacket.class, 7, Side.CLIENT);
    }

    /**
     * Client-side types get the shared client handler; every other side value goes to the server
     * handler.
     */
    private static void register(Class<? extends IMessage> type, int id, Side side) {
        if (side == Side.CLIENT) {
            registerClient(type, id);
        } else {
            registerServer(type, id);
        }
    }

    /**
     * The generic parameter lets the anonymous handler accept the concrete packet type; a non-null
     * message returned by the shared handler is sent back to the sender as a reply.
     */
    private static <T extends IMessage> void registerClient(Class<T> type, int id) {
        CHANNEL.registerMessage(new IMessageHandler<T, IMessage>() {
            @Override
            public IMessage onMessage(T message, MessageContext context) {
                return CLIENT_HANDLER.onMessage(message, context);
            }
        }, type, id, Side.CLIENT);
    }

    private static <T extends IMessage> void registerServer(Class<T> type, int id) {
        CHANNEL.registerMessage(new IMessageHandler<T, IMessage>() {
            @Override
            public IMessage onMessage(T message, MessageContext context) {
                return SERVER_HANDLER.onMessage(message, context);
            }
        }, type, id, Side.SERVER);
    }

    public static void sendToServer(IMessage message) {
        CHANNEL.sendToServer(message);
    }

    public static void sendTo(IMessage message, EntityPlayerMP player) {
        CHANNEL.sendTo(message, player);
    }

    public static void sendToAllTracking(IMessage message, Entity entity) {
        CHANNEL.sendToAllTracking(message, entity);
    }

    public static void sendToAllTracking(IMessage message, WorldServer world, BlockPos pos, double range) {
        // The target point is the block centre in the world's dimension, with range passed through
        // unchanged.
        CHANNEL.sendToAllTracking(message, new NetworkRegistry.TargetPoint(world.field_73011_w.getDimension(), pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, range));
    }

    public static void playEntity(MinecartJukebox entity, ItemStack record, boolean restart) {
        // The restart flag is passed to the packet unchanged; stopEntity below sends the same
        // packet type built from the entity alone.
        sendToAllTracking(new ClientboundPlayEntityMusicPacket(record, entity, restart), entity);
    }

    public static void stopEntity(MinecartJukebox entity) {
        sendToAllTracking(new ClientboundPlayEntityMusicPacket(entity), entity);
    }

    @SubscribeEvent
    public static void startTracking(PlayerEvent.StartTracking event) {
        // Only server players tracking a jukebox minecart are handled; any other player or entity
        // is ignored.
        if (!(event.getEntityPlayer() instanceof EntityPlayerMP) || !(event.getTarget() instanceof MinecartJukebox)) {
            return;
        }

        EntityPlayerMP player = (EntityPlayerMP) event.getEntityPlayer();
        sendMinecartState((MinecartJukebox) event.getTarget(), message -> sendTo(message, player));
    }

    static void sendMinecartState(MinecartJukebox entity, Consumer<IMessage> sender) {
        // Sends the minecart and, if it holds a record, its playing music.
        sender.accept(new ClientboundAddMinecartJukeboxPacket(entity));

        ItemStack record = entity.getRecord();
        if (!record.func_190926_b()) {
            // restart is false for a player who only starts tracking the cart.
            sender.accept(new ClientboundPlayEntityMusicPacket(record, entity, false));
        }
    }

    interface PacketRegistrar {
        void register(Class<? extends IMessage> type, int id, Side side);
    }
}
