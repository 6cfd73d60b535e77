/*
 * Plays a two-track etched disc and a vanilla record through one album jukebox on a running client
 * and server. It checks each visible effect in turn: track order, hover text, note events, parrot
 * dancing, the skip buttons, redstone pausing, config switches, hopper input and drops on
 * breaking. Steps depend on earlier ones, since later checks expect the record at index 1 to be
 * playing. The finally block restores config, inventory, power and the block so later tests start
 * clean.
 */
package gg.galvitro.etched;

import static net.minecraft.inventory.ClickType.PICKUP;
import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.client.screen.AlbumJukeboxScreen;
import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;
import gg.galvitro.etched.core.registry.EtchedBlocks;
import gg.galvitro.etched.core.registry.EtchedItems;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.passive.EntityParrot;
import net.minecraft.init.Items;
import net.minecraft.item.ItemRecord;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.world.IWorldEventListener;
import org.junit.jupiter.api.Test;

class AlbumJukeboxTest {
    Minecraft mc = StandInGame.start();
    /**
     * X 3700 keeps this jukebox far from the area AlbumCoverTest uses around 400.
     */
    BlockPos pos = new BlockPos(3700, 64, 0);
    int notes;

    AlbumJukeboxBlockEntity te() {
        return (AlbumJukeboxBlockEntity) Main.serverWorld().func_175625_s(pos);
    }

    String at() {
        return te().getPlayingIndex() + ":" + te().getTrack();
    }

    /**
     * Matches any client sound in the records category within one block of the jukebox centre
     * (3700.5, 0.5) on x and z; y is not checked.
     */
    boolean sound() {
        return mc.func_147118_V().playingSounds().stream().anyMatch(s -> s.func_184365_d() == SoundCategory.RECORDS
                && Math.abs(s.func_147649_g() - 3700.5) < 1 && Math.abs(s.func_147651_i() - 0.5) < 1);
    }

    /**
     * The counter is reset first, so the result counts only events during these ticks.
     */
    int notes(int ticks) {
        notes = 0;
        Main.tick(ticks);
        return notes;
    }

    @Test
    void playStepPauseFeedBreak() throws Exception {
        var sp = Main.serverPlayer();
        var cp = mc.field_71439_g;
        var w = Main.serverWorld();
        var inv = sp.field_71071_by;
        var pc = mc.field_71442_b;
        sp.func_70107_b(3700.5, 64, 3.5);
        cp.func_70107_b(3700.5, 64, 3.5);
        w.func_180501_a(pos, EtchedBlocks.ALBUM_JUKEBOX.func_176223_P(), 3);
        ItemStack disc = new ItemStack(EtchedItems.ETCHED_MUSIC_DISC);
        EtchedMusicDiscItem.setMusic(disc, new TrackData(StandInGame.audio("tone.ogg"), "A", "1"), new TrackData(StandInGame.audio("tone.wav"), "A", "2"));
        inv.func_70299_a(0, disc);
        inv.func_70299_a(1, new ItemStack(Items.field_151096_cd));
        EntityParrot parrot = new EntityParrot(w);
        parrot.func_70107_b(3700.5, 64, 1.5);
        w.func_72838_d(parrot);
        mc.field_71441_e.func_72954_a(new IWorldEventListener() {
            public void func_180442_a(int id, boolean r, double x, double y, double z, double a, double b, double c, int... p) {
                // Counts client events with id 23 near the jukebox's x; the later config check
                // shows these are the ones displayNoteParticles switches off.
                if (id == 23 && Math.abs(x - 3700.5) < 1) notes++;
            }
        });
        try {
            Main.tick(1);
            pc.func_187099_a(cp, mc.field_71441_e, pos, EnumFacing.UP, new Vec3d(3700.5, 65, 0.5), EnumHand.MAIN_HAND);
            var screen = assertInstanceOf(AlbumJukeboxScreen.class, mc.field_71462_r);
            int win = cp.field_71070_bA.field_75152_c;
            // Player container slots 36 and 37 hold hotbar slots 0 and 1; each stack is picked up
            // and dropped into jukebox slot 0 or 1, in that order.
            for (int i = 0; i < 2; i++) {
                pc.func_187098_a(win, 36 + i, 0, PICKUP, cp);
                pc.func_187098_a(win, i, 0, PICKUP, cp);
            }
            Set<String> seen = new LinkedHashSet<>();
            // The set keeps every distinct index:track state seen, so a failure message shows how
            // far playback got.
            assertTrue(StandInGame.tickUntil(() -> {
                seen.add(at());
                return at().equals("1:0") && sound();
            }, 8), "" + seen);
            // Disc 0 track 0, then its track 1, then the vanilla record at index 1, with no state
            // skipped or repeated.
            assertEquals("[0:0, 0:1, 1:0]", seen.toString());
            assertEquals(1, screen.getMenu().getJukebox().getPlayingIndex());
            for (int slot = 0; slot < 2; slot++) {
                // Hovers slot 0, then slot 1, 18 pixels apart; only slot 1, the one playing, may
                // show the now-playing line.
                screen.func_73863_a(screen.field_147003_i + 70 + slot * 18, screen.field_147009_r + 25, 0);
                assertEquals(slot == 1, screen.hoveringText.stream().anyMatch(l -> l.startsWith("Now playing: ")), "" + screen.hoveringText);
            }
            assertTrue(notes(5) > 0);
            // Vanilla stops the dance beside any block but a jukebox; smoothParrotAnimation keeps it.
            EntityParrot dancer = (EntityParrot) mc.field_71441_e.func_73045_a(parrot.func_145782_y());
            // Three ticks give the client parrot time to start dancing; with the option off, one
            // tick is enough for it to stop.
            Main.tick(3);
            assertTrue(dancer.func_192028_dk());
            ConfigTest.set("smoothParrotAnimation", false);
            Main.tick(1);
            assertFalse(dancer.func_192028_dk());
            // Button 0 steps back to track 1 of disc 0, and button 1 steps forward again to the
            // record.
            screen.clickButton(0);
            Main.tick(1);
            assertEquals("0:1", at());
            screen.clickButton(1);
            Main.tick(1);
            assertEquals("1:0", at());
            // Full power pauses playback and stops the note events; dropping power to 0 resumes
            // within two ticks.
            w.setPower(pos, 15);
            assertTrue(StandInGame.tickUntil(() -> !sound(), 2));
            assertEquals(0, notes(5));
            w.setPower(pos, 0);
            assertTrue(StandInGame.tickUntil(this::sound, 2));
            ConfigTest.set("displayNoteParticles", false);
            assertEquals(0, notes(5));
            mc.func_147108_a(null);
            // Two records give 4 and a third, taken from a hopper, gives 5; func_174918_a returns
            // the leftover, so empty means accepted and a non-record item comes back.
            assertEquals(4, EtchedBlocks.ALBUM_JUKEBOX.func_180641_l(null, w, pos));
            assertTrue(TileEntityHopper.func_174918_a(null, te(), new ItemStack(Items.field_151093_ce), EnumFacing.UP).func_190926_b());
            assertFalse(TileEntityHopper.func_174918_a(null, te(), new ItemStack(Items.field_151045_i), EnumFacing.UP).func_190926_b());
            assertEquals(5, EtchedBlocks.ALBUM_JUKEBOX.func_180641_l(null, w, pos));
            Main.tick(1);
            // The client picks the next track from its own copy, so it must see the hopper's record.
            assertFalse(((AlbumJukeboxBlockEntity) mc.field_71441_e.func_175625_s(pos)).func_70301_a(2).func_190926_b());
            // Breaking the block must drop all three records; the drops are removed at once so
            // they cannot be picked up in later tests.
            pc.func_180511_b(pos, EnumFacing.UP);
            List<EntityItem> drops = w.func_72872_a(EntityItem.class, new AxisAlignedBB(pos).func_186662_g(2));
            drops.forEach(e -> e.func_70106_y());
            assertEquals(3, drops.stream().filter(e -> e.func_92059_d().func_77973_b() instanceof ItemRecord).count());
            assertTrue(StandInGame.tickUntil(() -> !sound(), 2));
        } finally {
            ConfigTest.set("displayNoteParticles", true);
            ConfigTest.set("smoothParrotAnimation", true);
            parrot.func_70106_y();
            mc.func_147108_a(null);
            // Clears both the inventory and the cursor, then the block is removed without drops so
            // no records are left in the world.
            inv.func_174888_l();
            inv.func_70437_b(ItemStack.field_190927_a);
            w.setPower(pos, 0);
            w.func_175655_b(pos, false);
            Main.tick(2);
        }
    }
}
