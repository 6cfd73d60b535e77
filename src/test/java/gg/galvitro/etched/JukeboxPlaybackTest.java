/*
 * Plays etched discs in a vanilla jukebox block and watches the sound sources inside the sound
 * system. A five-track disc must empty the player's hand, set the jukebox property, start sources
 * with the expected sample rates, make a nearby parrot react and show the record on the HUD. A
 * second use must stop it all. With forceStereo on, a later disc must decode into two channels.
 * The static mc and w are set by go and used by every helper, so go must run first.
 */
package gg.galvitro.etched;

import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.api.sound.SoundTracker;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;
import gg.galvitro.etched.core.EtchedConfig;
import gg.galvitro.etched.core.registry.EtchedItems;
import java.util.*;
import java.util.stream.Collectors;
import javax.sound.sampled.AudioFormat;
import net.minecraft.block.BlockJukebox;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.*;
import net.minecraft.client.gui.GuiIngame;
import net.minecraft.client.main.Main;
import net.minecraft.entity.passive.EntityParrot;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import org.junit.jupiter.api.Test;
import paulscode.sound.*;

class JukeboxPlaybackTest {
    static Minecraft mc;
    static WorldServer w;

    /**
     * Starts the game, closes any screen and puts both players at the block's x centre, 1.5 behind
     * it on z.
     */
    static void go(BlockPos p) {
        mc = StandInGame.start();
        w = Main.serverWorld();
        mc.func_147108_a(null);
        Main.serverPlayer().func_70107_b(p.func_177958_n() + .5, p.func_177956_o(), p.func_177952_p() - 1.5);
        mc.field_71439_g.func_70107_b(p.func_177958_n() + .5, p.func_177956_o(), p.func_177952_p() - 1.5);
    }

    /**
     * Reaches the private SoundSystem through two reflective reads by their SRG field names. It
     * keeps sources centred exactly on the block's x and z (+0.5, compared as floats) that have
     * been fed at least one byte.
     */
    static List<Source> sources(BlockPos p) {
        SoundSystem s = ReflectionHelper.getPrivateValue(SoundManager.class, ReflectionHelper.getPrivateValue(SoundHandler.class, mc.func_147118_V(), "field_147694_f"), "field_148620_e");
        return s.allSources().stream().filter(x -> x.x == p.func_177958_n() + .5F && x.z == p.func_177952_p() + .5F && x.bytesFed > 0).collect(Collectors.toList());
    }

    /**
     * The server receives a copy and the client receives the stack itself, so the two sides do not
     * share one stack object.
     */
    static void hold(ItemStack s) {
        Main.serverPlayer().func_184611_a(EnumHand.MAIN_HAND, s.func_77946_l());
        mc.field_71439_g.func_184611_a(EnumHand.MAIN_HAND, s);
    }

    /**
     * Uses the top face of the block at its centre, one block above the block's y.
     */
    static void use(BlockPos p) {
        mc.field_71442_b.func_187099_a(mc.field_71439_g, mc.field_71441_e, p, EnumFacing.UP, new Vec3d(p.func_177958_n() + .5, p.func_177956_o() + 1, p.func_177952_p() + .5), EnumHand.MAIN_HAND);
    }

    /**
     * One track per file, each with artist "T2" and the file name as its title.
     */
    static ItemStack disc(String... files) {
        ItemStack d = new ItemStack(EtchedItems.ETCHED_MUSIC_DISC);
        EtchedMusicDiscItem.setMusic(d, Arrays.stream(files).map(f -> new TrackData(StandInGame.audio(f), "T2", f)).toArray(TrackData[]::new));
        return d;
    }

    @Test
    void etchedDiscPlaysTracksInJukebox() {
        BlockPos pos = new BlockPos(200, 64, 200);
        go(pos);
        w.func_180501_a(pos, Blocks.field_150421_aI.func_176223_P(), 3);
        EntityParrot server = new EntityParrot(w);
        server.func_70107_b(201.5, 64, 201.5);
        w.func_72838_d(server);
        List<String> hud = new ArrayList<>();
        GuiIngame old = mc.field_71456_v;
        // Records every message passed to func_110326_a and still calls the normal code. The old
        // instance is put back in finally.
        mc.field_71456_v = new GuiIngame() {
            public void func_110326_a(String m, boolean c) {
                hud.add(m);
                super.func_110326_a(m, c);
            }
        };
        try {
            hold(disc("tone.ogg?j", "tone.wav?j", "tone.mp3?j", "tone.ogg?j", "tone.ogg?j"));
            use(pos);
            assertTrue(w.func_180495_p(pos).func_177229_b(BlockJukebox.field_176432_a));
            assertTrue(Main.serverPlayer().func_184614_ca().func_190926_b());
            // Five tracks are queued, yet the wait is for exactly four fed sources within the
            // limit.
            assertTrue(StandInGame.tickUntil(() -> sources(pos).size() == 4, 8));
            EntityParrot parrot = (EntityParrot) mc.field_71441_e.func_73045_a(server.func_145782_y());
            assertTrue(parrot.func_192028_dk());
            // The HUD text joins the first track's artist and title with " - ".
            assertEquals("T2 - tone.ogg?j", mc.field_71456_v.recordPlaying);
            assertTrue(hud.stream().anyMatch(m -> m.startsWith("Downloading")), hud::toString);
            List<Source> s = sources(pos);
            // These are the expected rates of the first three sources, in the order of the ogg,
            // wav and mp3 tracks. bytesFed divided by bytes per second (frame rate times frame
            // size) gives the seconds fed, which must be 0.5 ± 0.1.
            float[] rates = {22050, 8000, 16000};
            for (int i = 0; i < 3; i++) {
                AudioFormat f = s.get(i).audioFormat;
                assertEquals(rates[i], f.getSampleRate());
                assertEquals(1, f.getChannels());
                assertEquals(0.5, s.get(i).bytesFed / (f.getFrameRate() * f.getFrameSize()), 0.1);
            }
            // A second use stops play: the property clears, the block sound goes inactive, no
            // fifth source shows up and the parrot stops reacting.
            use(pos);
            assertFalse(w.func_180495_p(pos).func_177229_b(BlockJukebox.field_176432_a));
            Main.tick(2);
            assertFalse(SoundTracker.isBlockSoundActive(pos));
            assertFalse(StandInGame.tickUntil(() -> sources(pos).size() > 4, 1));
            assertFalse(parrot.func_192028_dk());

            // With forceStereo set, the next source, the fifth, must have two channels.
            EtchedConfig.forceStereo = true;
            hold(disc("tone.ogg"));
            use(pos);
            assertTrue(StandInGame.tickUntil(() -> sources(pos).size() == 5, 5));
            assertEquals(2, sources(pos).get(4).audioFormat.getChannels());
            use(pos);
        } finally {
            EtchedConfig.forceStereo = false;
            mc.field_71456_v = old;
            hold(ItemStack.field_190927_a);
            server.func_70106_y();
            Main.tick(2);
        }
    }
}
