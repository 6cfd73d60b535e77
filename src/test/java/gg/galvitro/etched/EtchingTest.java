/*
 * Uses the etching table through its client screen. Discs and a label are clicked into the table,
 * and a URL is typed in, until the output slot holds a disc with the expected tracks. One run
 * checks a local OGG file, a single-track page and a two-track album, with artist, title, colors
 * and pattern taken from the label. A URL that cannot be found must leave the output empty and set
 * the screen's private reason field. Finally a disc taken back out of the inventory is etched
 * again with a WAV file and no label.
 */
package gg.galvitro.etched;

import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.client.screen.EtchingScreen;
import gg.galvitro.etched.common.item.*;
import gg.galvitro.etched.common.menu.EtchingMenu;
import gg.galvitro.etched.core.registry.*;
import java.lang.reflect.Field;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import org.junit.jupiter.api.Test;

class EtchingTest {
    Minecraft mc = StandInGame.start();
    /**
     * The screen that is open, set after the table is used. click and type read its origin fields
     * on every call.
     */
    EtchingScreen s;

    /**
     * Clicks 8 pixels in from the slot's position, offset by the screen origin, so the click lands
     * inside the slot and not on its edge.
     */
    void click(int slot) {
        Slot sl = s.field_147002_h.func_75139_a(slot);
        s.mouseInput(s.field_147003_i + sl.field_75223_e + 8, s.field_147009_r + sl.field_75221_f + 8, 0);
    }

    /**
     * Ticks first so the server state reaches the screen. It clicks the URL field at offset (20,
     * 30), sends key code 30 while ctrlDown is set, clears ctrlDown so later input is not
     * affected, and then types the text.
     */
    void type(String url) {
        Main.tick(1);
        s.mouseInput(s.field_147003_i + 20, s.field_147009_r + 30, 0);
        GuiScreen.ctrlDown = true;
        s.keyInput('\0', 30);
        GuiScreen.ctrlDown = false;
        s.typeText(url);
    }

    /**
     * The one-element array carries the last read value out of the lambda. The wait ends only once
     * the output has exactly n tracks, not just any music.
     */
    TrackData[] etch(String url, int n) {
        type(url);
        TrackData[][] t = {null};
        assertTrue(StandInGame.tickUntil(() -> (t[0] = PlayableRecord.getStackMusic(out()).orElse(null)) != null && t[0].length == n, 5), url);
        return t[0];
    }

    /**
     * Reads slot 2 of the client's open container, which the test treats as the etched output.
     */
    ItemStack out() {
        return mc.field_71439_g.field_71070_bA.func_75139_a(2).func_75211_c();
    }

    @Test
    void etch() throws Exception {
        EntityPlayerMP p = Main.serverPlayer();
        BlockPos pos = new BlockPos(300, 64, 300);
        Main.serverWorld().func_180501_a(pos, EtchedBlocks.ETCHING_TABLE.func_176223_P(), 3);
        p.func_70107_b(300.5, 65, 301.5);
        mc.field_71439_g.func_70107_b(300.5, 65, 301.5);
        p.field_71071_by.func_174888_l();
        // Four blank discs and a copy of the label; the label itself is kept to be copied again
        // later.
        p.field_71071_by.func_70299_a(0, new ItemStack(EtchedItems.BLANK_MUSIC_DISC, 4));
        ItemStack label = new ItemStack(EtchedItems.MUSIC_LABEL);
        SimpleMusicLabelItem.setTitle(label, "Song");
        SimpleMusicLabelItem.setAuthor(label, "Me");
        MusicLabelItem.setColor(label, 0xFF0000);
        p.field_71071_by.func_70299_a(1, label.func_77946_l());
        Main.tick(1);
        mc.field_71442_b.func_187099_a(mc.field_71439_g, mc.field_71441_e, pos, EnumFacing.UP, new Vec3d(300.5, 65, 300.5), EnumHand.MAIN_HAND);
        s = (EtchingScreen) mc.field_71462_r;
        assertTrue(p.field_71070_bA instanceof EtchingMenu);
        // Moves are made in pairs of picking up and then placing: container slot 30 into 0, then
        // 31 into 1.
        click(30);
        click(0);
        click(31);
        click(1);
        Main.tick(1);
        // Clicks the button at column index 3 of a row with 14-pixel spacing, plus 7 to reach its
        // middle. The disc made afterwards is expected to use the PARALLEL pattern.
        s.mouseInput(s.field_147003_i + 46 + 3 * 14 + 7, s.field_147009_r + 72, 0);
        String tone = StandInGame.audio("tone.ogg");
        TrackData[] t = etch(tone, 1);
        // The artist and title come from the label, and the URL comes back unchanged.
        assertEquals(tone + "|Me|Song", t[0].getUrl() + "|" + t[0].getArtist() + "|" + t[0].getTitle());
        ItemStack disc = out();
        assertEquals(0xFF0000, EtchedMusicDiscItem.getLabelPrimaryColor(disc));
        assertEquals(0xFF0000, EtchedMusicDiscItem.getLabelSecondaryColor(disc));
        assertEquals(EtchedMusicDiscItem.LabelPattern.PARALLEL, EtchedMusicDiscItem.getPattern(disc));
        // Moving the output to container slot 8 must put the disc into inventory index 14.
        click(2);
        click(8);
        assertEquals(EtchedItems.ETCHED_MUSIC_DISC, p.field_71071_by.func_70301_a(14).func_77973_b());

        p.field_71071_by.func_70299_a(1, label.func_77946_l());
        Main.tick(1);
        click(31);
        click(1);
        // A single-track page must keep its own URL as the track URL.
        assertEquals("https://soundcloud.com/nightowl/night-drive", etch("https://soundcloud.com/nightowl/night-drive", 1)[0].getUrl());
        // An album URL must give two tracks named in order, and the album data on the output must
        // keep the album URL.
        t = etch("https://lumen.bandcamp.com/album/first-light", 2);
        assertEquals("01 Dawn", t[0].getTitle());
        assertEquals("02 Noon", t[1].getTitle());
        assertEquals("https://lumen.bandcamp.com/album/first-light", PlayableRecord.getStackAlbum(out()).get().getUrl());

        // reason is private, so reflection reads it. Polling stops as soon as it is non-empty, and
        // then its exact text is checked.
        Field reason = EtchingScreen.class.getDeclaredField("reason");
        reason.setAccessible(true);
        type("https://soundcloud.com/nightowl/missing");
        assertTrue(StandInGame.tickUntil(() -> {
            try {
                return !((String) reason.get(s)).isEmpty();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }, 5));
        assertEquals("Not found on SoundCloud", reason.get(s));
        assertTrue(out().func_190926_b());

        // Shift-clicks empty table slots 0 and 1. The stack picked up from slot 8 then goes into
        // slot 0 with no label present. The result must still carry the title Song and the
        // PARALLEL pattern.
        GuiScreen.shiftDown = true;
        click(0);
        click(1);
        GuiScreen.shiftDown = false;
        click(8);
        click(0);
        String wav = StandInGame.audio("tone.wav");
        t = etch(wav, 1);
        assertEquals(wav + "|Song", t[0].getUrl() + "|" + t[0].getTitle());
        assertEquals(EtchedMusicDiscItem.LabelPattern.PARALLEL, EtchedMusicDiscItem.getPattern(out()));
        mc.func_147108_a(null);
        p.field_71071_by.func_174888_l();
    }
}
