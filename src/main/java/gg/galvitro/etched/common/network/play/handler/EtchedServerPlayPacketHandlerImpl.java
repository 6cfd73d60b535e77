/*
 * Applies client requests on the server: onMessage captures the sending player and defers handle
 * through func_152344_a, the scheduling call the client handler also uses, and handle routes the
 * three serverbound packet types to setUrl, editLabel or setAlbumTrack, ignoring any other type.
 * Each action checks the request, the sender's current menu in field_71070_bA, the block behind it
 * or the inventory slot through PacketValidator, and returns without effect when a check fails.
 */
package gg.galvitro.etched.common.network.play.handler;

import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.common.blockentity.RadioBlockEntity;
import gg.galvitro.etched.common.item.SimpleMusicLabelItem;
import gg.galvitro.etched.common.menu.AlbumJukeboxMenu;
import gg.galvitro.etched.common.menu.EtchingMenu;
import gg.galvitro.etched.common.menu.RadioMenu;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.PacketValidator;
import gg.galvitro.etched.common.network.play.ServerboundEditMusicLabelPacket;
import gg.galvitro.etched.common.network.play.ServerboundSetUrlPacket;
import gg.galvitro.etched.common.network.play.SetAlbumJukeboxTrackPacket;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

import org.apache.commons.lang3.StringUtils;

public class EtchedServerPlayPacketHandlerImpl implements IMessageHandler<IMessage, IMessage>, EtchedServerPlayPacketHandler {

    @Override
    public IMessage onMessage(IMessage message, MessageContext ctx) {
        EntityPlayerMP sender = ctx.getServerHandler().field_147369_b;
        sender.func_71121_q().func_152344_a(() -> handle(message, sender));
        return null;
    }

    @Override
    public void handle(IMessage message, EntityPlayerMP sender) {
        if (message instanceof ServerboundSetUrlPacket) {
            setUrl((ServerboundSetUrlPacket) message, sender);
        } else if (message instanceof ServerboundEditMusicLabelPacket) {
            editLabel((ServerboundEditMusicLabelPacket) message, sender);
        } else if (message instanceof SetAlbumJukeboxTrackPacket) {
            // setAlbumTrack only decides whether to broadcast; this lambda does the sending.
            setAlbumTrack((SetAlbumJukeboxTrackPacket) message, sender, changed -> {
                // The cast holds because setAlbumTrack calls the broadcaster only after confirming
                // the menu is an AlbumJukeboxMenu.
                AlbumJukeboxMenu container = (AlbumJukeboxMenu) sender.field_71070_bA;
                EtchedMessages.sendToAllTracking(changed, sender.func_71121_q(), container.getPos(), 64.0);
            });
        }
    }

    private static void setUrl(ServerboundSetUrlPacket message, EntityPlayerMP sender) {
        String url = message.getUrl();
        // An empty URL skips validUrl and is applied as is; any other value must pass validUrl.
        if (url.isEmpty() || PacketValidator.validUrl(url)) {
            // Each branch needs both the menu type and the menu's own func_75145_c check against
            // the sender to pass.
            if (PacketValidator.validContainer(sender.field_71070_bA, EtchingMenu.class) && sender.field_71070_bA.func_75145_c(sender)) {
                ((EtchingMenu) sender.field_71070_bA).setUrl(url);
            } else if (PacketValidator.validContainer(sender.field_71070_bA, RadioMenu.class) && sender.field_71070_bA.func_75145_c(sender)) {
                RadioMenu container = (RadioMenu) sender.field_71070_bA;
                // The radio branch also needs a RadioBlockEntity at the menu's position in the
                // sender's field_70170_p.
                if (PacketValidator.validBlock(sender.field_70170_p, container.getPos(), RadioBlockEntity.class)) {
                    container.setUrl(url);
                }
            }
        }
    }

    private static void editLabel(ServerboundEditMusicLabelPacket message, EntityPlayerMP sender) {
        int slot = message.getSlot();
        // Only slots 0 to 8 and slot 40 are accepted, so 40 passes while 9 or 36 is rejected;
        // validSlot then checks the index against the inventory size, and both strings must pass
        // validMetadata.
        if (((slot >= 0 && slot < 9) || slot == 40) && PacketValidator.validSlot(slot, sender.field_71071_by.func_70302_i_()) && PacketValidator.validMetadata(message.getArtist()) && PacketValidator.validMetadata(message.getTitle())) {
            ItemStack stack = sender.field_71071_by.func_70301_a(slot);
            if (!(stack.func_77973_b() instanceof SimpleMusicLabelItem)) {
                return;
            }
            // normalizeSpace trims and collapses whitespace runs, so "  Some   Artist " is stored
            // as "Some Artist".
            SimpleMusicLabelItem.setAuthor(stack, StringUtils.normalizeSpace(message.getArtist()));
            SimpleMusicLabelItem.setTitle(stack, StringUtils.normalizeSpace(message.getTitle()));
            sender.field_71071_by.func_70296_d();
        }
    }

    /**
     * Takes any EntityPlayer and leaves it to the caller how an accepted change is sent.
     */
    static void setAlbumTrack(SetAlbumJukeboxTrackPacket message, EntityPlayer sender, Consumer<SetAlbumJukeboxTrackPacket> broadcaster) {
        // Indexes outside 0..8 and negative tracks are refused before any menu is looked at; no
        // upper bound on track is checked here.
        if (message.getPlayingIndex() < 0 || message.getPlayingIndex() >= 9) {
            return;
        }
        if (message.getTrack() < 0) {
            return;
        }
        if (PacketValidator.validContainer(sender.field_71070_bA, AlbumJukeboxMenu.class) && sender.field_71070_bA.func_75145_c(sender)) {
            AlbumJukeboxMenu container = (AlbumJukeboxMenu) sender.field_71070_bA;
            // Beyond the block type, the object func_175625_s returns for the menu's position must
            // be the same instance (==) as getJukebox().
            if (PacketValidator.validBlock(sender.field_70170_p, container.getPos(), AlbumJukeboxBlockEntity.class) && sender.field_70170_p.func_175625_s(container.getPos()) == container.getJukebox()) {
                // Broadcasts only when setPlayingTrack returns true, as a new packet built from
                // the checked values.
                if (container.setPlayingTrack(message.getPlayingIndex(), message.getTrack())) {
                    broadcaster.accept(new SetAlbumJukeboxTrackPacket(message.getPlayingIndex(), message.getTrack()));
                }
            }
        }
    }
}
