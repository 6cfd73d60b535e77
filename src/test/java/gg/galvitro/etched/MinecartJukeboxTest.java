/*
 * Plays discs in the jukebox minecart, placed on a row of rails at z 500, and tracks record
 * sources at z 500.5. The cart must take a held disc and start playing, its source must follow it
 * as it moves, and a use with an empty hand must eject the disc and stop the sound. A new disc
 * must be silent on one rail block and play again on the next. Breaking the cart must drop the
 * disc and a block item, and a cart filled before it joins the world must still play. reset runs
 * before and after the test, removing entities in the z band 490 to 510.
 */
package gg.galvitro.etched;

import static gg.galvitro.etched.StandInGame.*;
import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.sound.SoundTracker;
import gg.galvitro.etched.common.entity.MinecartJukebox;
import gg.galvitro.etched.core.registry.EtchedItems;
import java.util.List;
import net.minecraft.block.BlockRailPowered;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntityHopper;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import net.minecraft.world.WorldServer;
import org.junit.jupiter.api.*;
import paulscode.sound.Source;

class MinecartJukeboxTest {
    Minecraft mc = start();
    WorldServer w = Main.serverWorld();

    @BeforeEach
    @AfterEach
    void reset() {
        // Keeps the server player and only removes entities whose field_70161_v is strictly
        // between 490 and 510.
        for (Entity e : w.field_72996_f) if (e != Main.serverPlayer() && e.field_70161_v > 490 && e.field_70161_v < 510) e.func_70106_y();
        AlbumCoverTest.reset(mc, 500.5);
    }

    /**
     * With playing false, every source at z 500.5 counts, stopped ones included, which is what the
     * source-count comparison needs.
     */
    List<Source> sources(boolean playing) {
        return AlbumCoverTest.sys(mc).allSources().stream().filter(s -> s.z == 500.5F && (s.playing() || !playing)).toList();
    }

    boolean playing(double x) {
        return sources(true).stream().anyMatch(s -> Math.abs(s.x - x) < 0.01);
    }

    /**
     * The tick sends the new slot 0 stack to the client before the client entity with the cart's
     * id is used.
     */
    void use(Entity cart, ItemStack held) {
        Main.serverPlayer().field_71071_by.func_70299_a(0, held.func_77946_l());
        Main.tick(1);
        mc.field_71442_b.func_187097_a(mc.field_71439_g, mc.field_71441_e.func_73045_a(cart.func_145782_y()), EnumHand.MAIN_HAND);
    }

    boolean dropped(ItemStack disc) {
        return w.field_72996_f.stream().anyMatch(e -> e instanceof EntityItem i && !i.field_70128_L && ItemStack.func_77989_b(i.func_92059_d(), disc));
    }

    @Test
    void cartPlaysFollowsEjectsRestartsAndDrops() {
        // Lays rails from x 498 to 507. Blocks 505 and 506 are field_150408_cc, and only 506 has
        // field_176569_M set true. The test shows the cart silent at 505.5 and playing at 506.5.
        for (int x = 498; x < 508; x++) w.func_180501_a(new BlockPos(x, 64, 500), (x == 505 ? Blocks.field_150408_cc : Blocks.field_150448_aq).func_176223_P(), 3);
        w.func_180501_a(new BlockPos(506, 64, 500), Blocks.field_150408_cc.func_176223_P().func_177226_a(BlockRailPowered.field_176569_M, true), 3);
        Main.serverPlayer().field_71071_by.func_70299_a(0, new ItemStack(EtchedItems.JUKEBOX_MINECART));
        Main.tick(1);
        mc.field_71442_b.func_187099_a(mc.field_71439_g, mc.field_71441_e, new BlockPos(500, 64, 500), EnumFacing.UP, new Vec3d(500.5, 64.1, 500.5), EnumHand.MAIN_HAND);
        MinecartJukebox cart = (MinecartJukebox) w.field_72996_f.stream().filter(e -> e instanceof MinecartJukebox && !e.field_70128_L).findFirst().get();
        assertTrue(mc.field_71439_g.func_184614_ca().func_190926_b());

        ItemStack two = AlbumCoverTest.disc(audio("tone.ogg"), audio("tone.wav")), one = AlbumCoverTest.disc(audio("tone.ogg"));
        use(cart, two);
        assertTrue(cart.hasRecord() && mc.field_71439_g.func_184614_ca().func_190926_b());
        assertTrue(tickUntil(() -> playing(500.5), 3));
        // Takes the first playing source before the cart moves. After 12 ticks at 0.1 speed, that
        // same source must sit at the client cart's x.
        Source s0 = sources(true).get(0);
        cart.field_70159_w = 0.1;
        Main.tick(12);
        Entity copy = mc.field_71441_e.func_73045_a(cart.func_145782_y());
        assertTrue(copy.field_70165_t > 501);
        assertEquals(copy.field_70165_t, s0.x, 0.01);

        // A use with an empty hand ejects the disc as a dropped item, and one tick later no source
        // is playing.
        use(cart, ItemStack.field_190927_a);
        assertTrue(!cart.hasRecord() && dropped(two));
        Main.tick(1);
        assertTrue(sources(true).isEmpty());

        use(cart, one);
        assertTrue(tickUntil(() -> !sources(true).isEmpty(), 3));
        // After play starts, getEntitySound for the cart must become null within 2.
        assertTrue(tickUntil(() -> SoundTracker.getEntitySound(cart.func_145782_y()) == null, 2));
        // Counts every source at this z before the move. Playing again at 506.5 must add exactly
        // one.
        int before = sources(false).size();
        cart.field_70159_w = 0;
        cart.func_70107_b(505.5, cart.field_70163_u, 500.5);
        assertFalse(tickUntil(() -> playing(505.5), 1));
        cart.func_70107_b(506.5, cart.field_70163_u, 500.5);
        assertTrue(tickUntil(() -> playing(506.5), 3));
        assertEquals(before + 1, sources(false).size());

        // Breaking the cart through its client copy must kill the server cart and drop the disc
        // and a field_150421_aI block item.
        mc.field_71442_b.func_78764_a(mc.field_71439_g, copy);
        assertTrue(cart.field_70128_L && dropped(one) && dropped(new ItemStack(Blocks.field_150421_aI)));

        // The disc goes in through the hopper insert before the cart is spawned, so playback must
        // start from a cart that already held a record when it joined the world.
        MinecartJukebox late = new MinecartJukebox(w, 502.5, 64.0625, 500.5);
        TileEntityHopper.func_174918_a(null, late, one.func_77946_l(), EnumFacing.UP);
        Main.tick(1);
        w.func_72838_d(late);
        assertTrue(tickUntil(() -> playing(502.5), 3));
    }
}
