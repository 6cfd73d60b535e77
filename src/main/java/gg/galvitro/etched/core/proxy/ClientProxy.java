/*
 * Client-side proxy that adds rendering, model, colour, screen and packet handling on top of
 * CommonProxy. In preInit it registers itself for the @SubscribeEvent methods, and in init it adds
 * item renderers, reload listeners, item property overrides and tint handlers. During play, ticks,
 * disconnects and incoming packets are routed to the shared SoundTracker and to
 * AlbumCoverItemRenderer.INSTANCE. Screens are built by first asking the server-side GUI factory
 * for the menu and then wrapping it.
 */
package gg.galvitro.etched.core.proxy;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.sound.SoundTracker;
import gg.galvitro.etched.api.sound.StopListeningSound;
import gg.galvitro.etched.client.render.entity.JukeboxMinecartRenderer;
import gg.galvitro.etched.client.render.item.AlbumCoverItemRenderer;
import gg.galvitro.etched.client.render.item.BoomboxItemModel;
import gg.galvitro.etched.client.screen.AlbumCoverScreen;
import gg.galvitro.etched.client.screen.AlbumJukeboxScreen;
import gg.galvitro.etched.client.screen.BoomboxScreen;
import gg.galvitro.etched.client.screen.EditMusicLabelScreen;
import gg.galvitro.etched.client.screen.EtchingScreen;
import gg.galvitro.etched.client.screen.RadioScreen;
import gg.galvitro.etched.common.entity.MinecartJukebox;
import gg.galvitro.etched.common.item.BlankMusicDiscItem;
import gg.galvitro.etched.common.item.BoomboxItem;
import gg.galvitro.etched.common.item.ComplexMusicLabelItem;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;
import gg.galvitro.etched.common.item.MusicLabelItem;
import gg.galvitro.etched.common.item.SimpleMusicLabelItem;
import gg.galvitro.etched.common.menu.AlbumCoverMenu;
import gg.galvitro.etched.common.menu.AlbumJukeboxMenu;
import gg.galvitro.etched.common.menu.BoomboxMenu;
import gg.galvitro.etched.common.menu.EtchingMenu;
import gg.galvitro.etched.common.menu.RadioMenu;
import gg.galvitro.etched.common.network.play.ClientboundAddMinecartJukeboxPacket;
import gg.galvitro.etched.common.network.play.ClientboundInvalidEtchUrlPacket;
import gg.galvitro.etched.common.network.play.ClientboundPlayEntityMusicPacket;
import gg.galvitro.etched.common.network.play.ClientboundPlayMusicPacket;
import gg.galvitro.etched.common.network.play.ClientboundSetUrlPacket;
import gg.galvitro.etched.common.network.play.SetAlbumJukeboxTrackPacket;
import gg.galvitro.etched.core.registry.EtchedItems;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.ISound;
import net.minecraft.client.audio.MovingSoundMinecart;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.resources.IReloadableResourceManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemRecord;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.IThreadListener;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.client.event.ModelRegistryEvent;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.FMLCommonHandler;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.registry.ForgeRegistries;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ClientProxy extends CommonProxy {

    private static final Logger LOGGER = LogManager.getLogger(ClientProxy.class);

    @Override
    public IThreadListener getClientThreadListener() {
        // Overrides the null returned by CommonProxy, so client-bound work has a thread to run on.
        return Minecraft.func_71410_x();
    }

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        super.preInit(event);
        // Both buses get this instance so its @SubscribeEvent methods below receive their events.
        MinecraftForge.EVENT_BUS.register(this);
        FMLCommonHandler.instance().bus().register(this);
        RenderingRegistry.registerEntityRenderingHandler(MinecartJukebox.class, JukeboxMinecartRenderer::new);
    }

    @Override
    public void init(FMLInitializationEvent event) {
        super.init(event);

        EtchedItems.ALBUM_COVER.setTileEntityItemStackRenderer(AlbumCoverItemRenderer.INSTANCE);
        // The album cover renderer and the sound-stop listener are only added when the resource
        // manager supports reload listeners; otherwise neither is registered.
        if (Minecraft.func_71410_x().func_110442_L() instanceof IReloadableResourceManager) {
            IReloadableResourceManager resources = (IReloadableResourceManager) Minecraft.func_71410_x().func_110442_L();
            resources.func_110542_a(AlbumCoverItemRenderer.INSTANCE);
            // Every resource reload stops tracked sounds through the same hook that the
            // SoundManager mixin uses.
            resources.func_110542_a(resourceManager -> SoundTracker.onSoundSystemStop());
        }

        // The "playing" property is 1.0 while BoomboxItem.isPlaying is true for the stack and its
        // holder, and 0.0 otherwise; the entity may be null.
        EtchedItems.BOOMBOX.func_185043_a(new ResourceLocation("etched", "playing"), (stack, world, entity) -> isPlayingBoombox(stack, entity) ? 1.0F : 0.0F);
        // The pattern ordinal is scaled by a tenth, so ordinal 3 gives 0.3.
        EtchedItems.ETCHED_MUSIC_DISC.func_185043_a(new ResourceLocation("etched", "pattern"), (stack, world, entity) -> EtchedMusicDiscItem.getPattern(stack).ordinal() / 10.0F);

        // Tint index 0 takes the disc colour, and every other layer gets -1, meaning no tint.
        Minecraft.func_71410_x().getItemColors().func_186730_a((stack, index) -> index == 0 ? BlankMusicDiscItem.getColor(stack) : -1, EtchedItems.BLANK_MUSIC_DISC);
        // Layers 0 and 1 share one label colour.
        Minecraft.func_71410_x().getItemColors().func_186730_a((stack, index) -> index < 2 ? MusicLabelItem.getColor(stack) : -1, EtchedItems.MUSIC_LABEL);
        Minecraft.func_71410_x().getItemColors().func_186730_a((stack, index) -> index == 0 ? ComplexMusicLabelItem.getPrimaryColor(stack) : index == 1 ? ComplexMusicLabelItem.getSecondaryColor(stack) : -1, EtchedItems.COMPLEX_MUSIC_LABEL);
        // Layer 0 is always the disc colour. Layers 1 and 2 take the label colours only when the
        // pattern is colourable; otherwise, and for any higher index, the value is -1.
        Minecraft.func_71410_x().getItemColors().func_186730_a((stack, index) -> index == 0 ? EtchedMusicDiscItem.getDiscColor(stack) : (EtchedMusicDiscItem.getPattern(stack).isColorable() ? (index == 1 ? EtchedMusicDiscItem.getLabelPrimaryColor(stack) : (index == 2 ? EtchedMusicDiscItem.getLabelSecondaryColor(stack) : -1)) : -1), EtchedItems.ETCHED_MUSIC_DISC);

    }

    @SubscribeEvent
    public void registerModels(ModelRegistryEvent event) {
        // Each record item other than the album cover adds a local model path, so the album cover
        // can show any record's look.
        List<ResourceLocation> albumModels = new ArrayList<>();
        for (Item item : ForgeRegistries.ITEMS.getValuesCollection()) {
            if (item instanceof ItemRecord && item != EtchedItems.ALBUM_COVER && item.getRegistryName() != null)
                albumModels.add(AlbumCoverItemRenderer.localModel(item.getRegistryName()));
            // Only items whose registry namespace (func_110624_b) equals "etched" get their
            // inventory model bound at metadata 0.
            if (item.getRegistryName() != null && "etched".equals(item.getRegistryName().func_110624_b()))
                ModelLoader.setCustomModelResourceLocation(item, 0, new ModelResourceLocation(item.getRegistryName(), "inventory"));
        }

        // Registering these as variants makes them load and bake even though no item points to
        // them directly.
        ModelLoader.registerItemVariants(EtchedItems.ALBUM_COVER, albumModels.toArray(new ResourceLocation[albumModels.size()]));
        ModelLoader.registerItemVariants(
                EtchedItems.BOOMBOX,
                new ResourceLocation("etched", "boombox_in_hand"),
                new ResourceLocation("etched", "boombox_playing")
        );
    }

    @SubscribeEvent
    public void bakeModels(ModelBakeEvent event) {
        ModelResourceLocation flatLocation = new ModelResourceLocation(EtchedItems.BOOMBOX.getRegistryName(), "inventory");
        ModelResourceLocation handLocation = new ModelResourceLocation("etched:boombox_in_hand", "inventory");
        ModelResourceLocation playingLocation = new ModelResourceLocation("etched:boombox_playing", "inventory");
        // All three baked models are looked up; if any is missing, the flat model stays as
        // registered.
        IBakedModel flat = event.getModelRegistry().func_82594_a(flatLocation);
        IBakedModel hand = event.getModelRegistry().func_82594_a(handLocation);
        IBakedModel playing = event.getModelRegistry().func_82594_a(playingLocation);
        if (flat != null && hand != null && playing != null)
            event.getModelRegistry().func_82595_a(flatLocation, BoomboxItemModel.create(flat, hand, playing));
    }

    @SubscribeEvent
    public void clientTick(TickEvent.ClientTickEvent event) {
        // Ticking only in the END phase advances the sound tracker once per client tick instead of
        // twice.
        if (event.phase == TickEvent.Phase.END)
            SoundTracker.tick();
    }

    @SubscribeEvent
    public void disconnect(FMLNetworkEvent.ClientDisconnectionFromServerEvent event) {
        // Tracked sounds and the album cover renderer's state are dropped so nothing carries over
        // into the next server.
        SoundTracker.clear();
        AlbumCoverItemRenderer.INSTANCE.clear();
    }

    @SubscribeEvent
    public void editMusicLabel(PlayerInteractEvent.RightClickItem event) {
        // Only the client world handles this, and only for SimpleMusicLabelItem; other label items
        // fall through to normal use.
        if (!event.getWorld().field_72995_K || !(event.getItemStack().func_77973_b() instanceof SimpleMusicLabelItem))
            return;

        Minecraft.func_71410_x().func_147108_a(new EditMusicLabelScreen(event.getEntityPlayer(), event.getHand(), event.getItemStack()));
        // Cancelling with SUCCESS stops further right-click handling once the screen is open.
        event.setCanceled(true);
        event.setCancellationResult(EnumActionResult.SUCCESS);
    }

    @Override
    @Nullable
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // The menu comes from the server-side factory with the same arguments, so its block and
        // slot checks also gate the screen. A null menu, or an unmatched type, gives no screen.
        Object menu = getServerGuiElement(id, player, world, x, y, z);
        if (menu instanceof EtchingMenu)
            return new EtchingScreen((EtchingMenu) menu, player.field_71071_by);
        if (menu instanceof AlbumJukeboxMenu)
            return new AlbumJukeboxScreen((AlbumJukeboxMenu) menu, player.field_71071_by);
        if (menu instanceof BoomboxMenu)
            return new BoomboxScreen((BoomboxMenu) menu, player.field_71071_by);
        if (menu instanceof AlbumCoverMenu)
            return new AlbumCoverScreen((AlbumCoverMenu) menu, player.field_71071_by);
        if (menu instanceof RadioMenu)
            return new RadioScreen((RadioMenu) menu, player.field_71071_by);
        return null;
    }

    @Override
    public void handleClientPacket(IMessage message) {
        Minecraft minecraft = Minecraft.func_71410_x();
        // Message types not matched below are ignored.
        if (message instanceof ClientboundPlayMusicPacket) {
            ClientboundPlayMusicPacket packet = (ClientboundPlayMusicPacket) message;
            // Block music always starts from track index 0.
            SoundTracker.playBlockRecord(packet.getPos(), packet.getTracks(), 0);
        } else if (message instanceof ClientboundPlayEntityMusicPacket) {
            handleEntityMusic((ClientboundPlayEntityMusicPacket) message, minecraft);
        } else if (message instanceof ClientboundInvalidEtchUrlPacket) {
            // URL errors and radio URLs only reach a matching open screen; with any other screen
            // the packet is dropped.
            GuiScreen screen = minecraft.field_71462_r;
            if (screen instanceof EtchingScreen)
                ((EtchingScreen) screen).setReason(((ClientboundInvalidEtchUrlPacket) message).getException());
        } else if (message instanceof ClientboundSetUrlPacket) {
            GuiScreen screen = minecraft.field_71462_r;
            if (screen instanceof RadioScreen)
                ((RadioScreen) screen).receiveUrl(((ClientboundSetUrlPacket) message).getUrl());
        } else if (message instanceof SetAlbumJukeboxTrackPacket) {
            GuiScreen screen = minecraft.field_71462_r;
            if (screen instanceof AlbumJukeboxScreen) {
                AlbumJukeboxMenu menu = ((AlbumJukeboxScreen) screen).getMenu();
                SetAlbumJukeboxTrackPacket packet = (SetAlbumJukeboxTrackPacket) message;
                // The album only restarts when setPlayingTrack reports a change.
                if (menu.setPlayingTrack(packet.getPlayingIndex(), packet.getTrack()))
                    SoundTracker.playAlbum(menu.getJukebox(), true);
            }
        } else if (message instanceof ClientboundAddMinecartJukeboxPacket) {
            addMinecart((ClientboundAddMinecartJukeboxPacket) message, minecraft);
        }
    }

    /**
     * Replaces or stops the sound tied to an entity. A RESTART for a sound that is still active
     * keeps it and changes nothing. Otherwise any existing sound stops listening and is removed
     * from the tracker before a new one is considered. STOP ends after that removal, and PLAY or
     * RESTART go on to start the record only if the entity exists and the record is playable.
     */
    private static void handleEntityMusic(ClientboundPlayEntityMusicPacket packet, Minecraft minecraft) {
        if (minecraft.field_71441_e == null)
            return;

        int entityId = packet.getEntityId();
        ISound existing = SoundTracker.getEntitySound(entityId);
        if (existing != null) {
            if (packet.getAction() == ClientboundPlayEntityMusicPacket.Action.RESTART && SoundTracker.isActive(existing))
                return;
            if (existing instanceof StopListeningSound)
                ((StopListeningSound) existing).stopListening();
            SoundTracker.setEntitySound(entityId, null);
        }
        if (packet.getAction() == ClientboundPlayEntityMusicPacket.Action.STOP)
            return;

        Entity entity = minecraft.field_71441_e.func_73045_a(entityId);
        if (entity == null) {
            // Missing entities and invalid records are logged and skipped rather than thrown.
            LOGGER.warn("Server sent music for nonexistent entity {}", entityId);
            return;
        }
        if (!PlayableRecord.isPlayableRecord(packet.getRecord())) {
            LOGGER.warn("Server sent invalid music item {}", packet.getRecord());
            return;
        }
        // Playback starts at track 0 with the final flag set to false.
        SoundTracker.playEntityRecord(packet.getRecord(), entityId, 0, false);
    }

    /**
     * Spawns a client copy of a jukebox minecart from its packet, then attaches the minecart
     * movement sound.
     */
    private static void addMinecart(ClientboundAddMinecartJukeboxPacket packet, Minecraft minecraft) {
        WorldClient world = minecraft.field_71441_e;
        // An id already present in the world is skipped, so a repeated packet cannot add a second
        // cart.
        if (world == null || world.func_73045_a(packet.getId()) != null)
            return;

        MinecartJukebox cart = new MinecartJukebox(world, packet.getX(), packet.getY(), packet.getZ());
        cart.func_145769_d(packet.getId());
        cart.func_184221_a(packet.getUuid());
        // Angles arrive in 256ths of a turn; a yaw of 64 becomes 64 * 360 / 256 = 90.0 degrees.
        cart.func_70080_a(packet.getX(), packet.getY(), packet.getZ(), packet.getYaw() * 360.0F / 256.0F, packet.getPitch() * 360.0F / 256.0F);
        cart.func_70016_h(packet.getVelocityX(), packet.getVelocityY(), packet.getVelocityZ());
        // The cart is added under the server's id, so later packets that name this id find it.
        world.func_73027_a(packet.getId(), cart);
        minecraft.func_147118_V().func_147682_a(new MovingSoundMinecart(cart));
    }

    private static boolean isPlayingBoombox(ItemStack stack, @Nullable EntityLivingBase entity) {
        return BoomboxItem.isPlaying(stack, entity);
    }
}
