/*
 * Shows the album jukebox's container with a background, two buttons that step the playing slot
 * backward or forward, a translucent highlight over the slot now playing, and a tooltip line
 * naming the current track. Button presses first change the jukebox block entity on the client.
 * They then send the new slot index and track to the server and restart album sound through
 * SoundTracker. The highlight and tooltip read getPlayingIndex and getTrack from that same block
 * entity every frame.
 */
package gg.galvitro.etched.client.screen;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.api.sound.SoundTracker;
import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.common.menu.AlbumJukeboxMenu;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.play.SetAlbumJukeboxTrackPacket;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

public final class AlbumJukeboxScreen extends GuiContainer {

    /**
     * With no namespace the path resolves to the vanilla dispenser background, whose 3x3 grid
     * matches the %3 and /3 slot math below.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/container/dispenser.png");
    private final AlbumJukeboxMenu menu;

    public AlbumJukeboxScreen(AlbumJukeboxMenu menu, InventoryPlayer inventory) {
        super(menu);
        this.menu = menu;
    }

    public AlbumJukeboxMenu getMenu() {
        return this.menu;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // Ids 0 and 1 are what func_146284_a checks to pick the direction.
        this.field_146292_n.add(new GuiButton(0, this.field_147003_i + 7, this.field_147009_r + 33, 48, 20, "Last"));
        this.field_146292_n.add(new GuiButton(1, this.field_147003_i + 121, this.field_147009_r + 33, 48, 20, "Next"));
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        AlbumJukeboxBlockEntity jukebox = this.menu.getJukebox();

        // A stopped jukebox ignores both buttons, so stepping never starts playback.
        if (!jukebox.isPlaying())
            return;

        // Id 0 is Last; any other id moves forward.
        if (button.field_146127_k == 0) {
            jukebox.previous();
        } else {
            jukebox.next();
        }
        // The packet is built after previous() or next(), so it carries the already updated index
        // and track.
        EtchedMessages.sendToServer(new SetAlbumJukeboxTrackPacket(jukebox.getPlayingIndex(), jukebox.getTrack()));
        SoundTracker.playAlbum(jukebox, true);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
        // A negative index means nothing is playing, so no highlight is drawn.
        int index = this.menu.getJukebox().getPlayingIndex();
        if (index >= 0) {
            // For index 4 the column is 4 % 3 = 1 and the row is 4 / 3 = 1, giving a 16x16 box
            // from (80,35) to (96,51) relative to the panel. Both ends use the same colour, so the
            // fill is flat, and alpha 0x3C keeps it translucent.
            this.func_73733_a(this.field_147003_i + 62 + index % 3 * 18, this.field_147009_r + 17 + index / 3 * 18, this.field_147003_i + 78 + index % 3 * 18, this.field_147009_r + 33 + index / 3 * 18, 0x3CF6FF00, 0x3CF6FF00);
        }
    }

    @Override
    protected void func_191948_b(int mouseX, int mouseY) {
        Slot focusSlot = null;
        // If slot areas overlap, the last matching slot wins.
        for (Slot slot : this.field_147002_h.field_75151_b) {
            if (mouseX >= this.field_147003_i + slot.field_75223_e && mouseX < this.field_147003_i + slot.field_75223_e + 16 && mouseY >= this.field_147009_r + slot.field_75221_f && mouseY < this.field_147009_r + slot.field_75221_f + 16) {
                focusSlot = slot;
            }
        }
        if (this.field_146297_k.field_71439_g.field_71071_by.func_70445_o().func_190926_b() && focusSlot != null && focusSlot.func_75216_d()) {
            ItemStack stack = focusSlot.func_75211_c();
            List<String> tooltip = new ArrayList<>(stack.func_82840_a(this.field_146297_k.field_71439_g, this.field_146297_k.field_71474_y.field_82882_x ? ITooltipFlag.TooltipFlags.ADVANCED : ITooltipFlag.TooltipFlags.NORMAL));

            int playing = this.menu.getJukebox().getPlayingIndex();
            int track = this.menu.getJukebox().getTrack();
            // The Now playing line is added only for the jukebox's own playing slot, and only when
            // the track index is inside that stack's track array; track 2 of a two-track album
            // adds nothing.
            if (focusSlot.field_75224_c == this.menu.getJukebox() && focusSlot.getSlotIndex() == playing)
                PlayableRecord.getStackMusic(stack).filter(tracks -> track >= 0 && track < tracks.length).map(tracks -> tracks[track]).map(TrackData::getDisplayName).ifPresent(name -> tooltip.add("Now playing: " + name.func_150254_d()));

            this.func_146283_a(tooltip, mouseX, mouseY);
        }
    }
}
