/*
 * Drives a running client and integrated server through StandInGame to check the album cover end
 * to end. Each test starts from reset(), which closes any screen, empties the inventory and moves
 * both the server and client player to one spot. It then gives items with give() and acts through
 * container clicks or item use as a player would. The first test checks that discs go into the
 * cover, that its art is fetched, cached and drawn, and that a jukebox plays every track inside.
 * The second checks the optional menu path.
 */
package gg.galvitro.etched;

import static gg.galvitro.etched.StandInGame.*;
import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.client.screen.AlbumCoverScreen;
import gg.galvitro.etched.common.item.*;
import gg.galvitro.etched.core.EtchedConfig;
import gg.galvitro.etched.core.registry.EtchedItems;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.*;
import net.minecraft.block.BlockJukebox;
import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.*;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.*;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.*;
import net.minecraft.util.math.*;
import org.junit.jupiter.api.*;
import paulscode.sound.SoundSystem;

class AlbumCoverTest {
    Minecraft mc = start();
    InventoryPlayer inv = Main.serverPlayer().field_71071_by;

    static ItemStack disc(String... urls) {
        ItemStack s = new ItemStack(EtchedItems.ETCHED_MUSIC_DISC);
        EtchedMusicDiscItem.setMusic(s, Arrays.stream(urls).map(u -> new TrackData(u, "a", "t")).toArray(TrackData[]::new));
        return s;
    }

    /**
     * Reaches by reflection through the sound handler's private manager to the paulscode
     * SoundSystem so its sources can be inspected; a missing field surfaces as
     * IllegalStateException.
     */
    static SoundSystem sys(Minecraft mc) {
        try {
            Field f = SoundHandler.class.getDeclaredField("field_147694_f"), g = SoundManager.class.getDeclaredField("field_148620_e");
            f.setAccessible(true);
            g.setAccessible(true);
            return (SoundSystem) g.get(f.get(mc.func_147118_V()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void reset(Minecraft mc, double c) {
        mc.func_147108_a(null);
        InventoryPlayer inv = Main.serverPlayer().field_71071_by;
        // Forty-one slots cover the 36 main slots, four armour slots and the offhand, so nothing
        // carries over from an earlier test.
        for (int i = 0; i < 41; i++) inv.func_70299_a(i, ItemStack.field_190927_a);
        inv.func_70437_b(ItemStack.field_190927_a);
        // Both copies of the player move, or the client would keep acting from its old spot; the
        // tick lets the client see the cleared state.
        Main.serverPlayer().func_70107_b(c, 64, c + 2);
        mc.field_71439_g.func_70107_b(c, 64, c + 2);
        Main.tick(1);
    }

    /**
     * Running both before and after each test means even a failed test leaves the inventory and
     * screen cleared.
     */
    @BeforeEach
    @AfterEach
    void reset() {
        reset(mc, 400.5);
    }

    void give(int slot, ItemStack s) {
        // A copy is inserted, so the caller's stack stays unchanged for later comparisons, as
        // plain is compared against the stored record.
        inv.func_70299_a(slot, s.func_77946_l());
        Main.tick(1);
    }

    void click(int slot, int button, ClickType type) {
        mc.field_71442_b.func_187098_a(mc.field_71439_g.field_71070_bA.field_75152_c, slot, button, type, mc.field_71439_g);
    }

    @Test
    void coverHoldsDiscsPlaysThemAndShowsArt() throws Exception {
        ItemStack plain = disc(audio("tone.wav"), "https://lumen.bandcamp.com/track/02-noon");
        give(0, new ItemStack(EtchedItems.ALBUM_COVER));
        TextureManager tex = mc.func_110434_K();
        assertEquals("textures/item/default_album_cover.png", tex.bound.func_110623_a());
        give(1, disc("https://soundcloud.com/nightowl/night-drive"));
        give(2, plain);
        // Container slot 36 is hotbar slot 0, which holds the cover; each pass picks up the disc
        // from slot 37 or 38 and right-clicks it onto the cover.
        for (int s = 37; s < 39; s++) {
            click(s, 0, ClickType.PICKUP);
            click(36, 1, ClickType.PICKUP);
        }
        List<ItemStack> records = AlbumCoverItem.getRecords(inv.func_70301_a(0));
        assertEquals(2, records.size());
        assertTrue(ItemStack.func_77989_b(plain, records.get(1)));
        // An empty cursor shows the cover absorbed the second disc instead of leaving it carried.
        assertTrue(inv.func_70445_o().func_190926_b());
        assertTrue(tickUntil(() -> tex.bound.func_110623_a().startsWith("album_cover/"), 5));
        int[] px = ((DynamicTexture) tex.func_110581_b(tex.bound)).func_110565_c();
        // The top eight bits of each pixel hold alpha: pixel 0 must be fully transparent while
        // pixel 136 must have some opacity.
        assertEquals(0, px[0] >>> 24);
        assertNotEquals(0, px[8 * 16 + 8] >>> 24);
        // The cache file name is the SHA-256 of the art URL as 64 hex digits; %064x keeps leading
        // zeros that BigInteger alone would drop.
        byte[] h = MessageDigest.getInstance("SHA-256").digest((soundCloud + "/files/nightowl/Night%20Drive.png").getBytes());
        assertTrue(Files.isRegularFile(GAME_DIR.resolve("etched-covers/" + String.format("%064x", new BigInteger(1, h)) + ".image")));

        BlockPos jb = new BlockPos(400, 64, 400);
        Main.serverWorld().func_180501_a(jb, Blocks.field_150421_aI.func_176223_P(), 3);
        mc.field_71442_b.func_187099_a(mc.field_71439_g, mc.field_71441_e, jb, EnumFacing.UP, new Vec3d(400.5, 65, 400.5), EnumHand.MAIN_HAND);
        assertTrue(Main.serverWorld().func_180495_p(jb).func_177229_b(BlockJukebox.field_176432_a));
        // Three sources match one per track, one on the SoundCloud disc and two on plain; each
        // must sit at the jukebox centre and have been fed audio.
        assertTrue(tickUntil(() -> sys(mc).allSources().stream().filter(s -> s.x == 400.5F && s.z == 400.5F && s.bytesFed > 0).count() == 3, 8));

        tex.bound = null;
        ItemStack local = new ItemStack(EtchedItems.ALBUM_COVER);
        // A cover holding only a vanilla record has no art to fetch, so after tex.bound is
        // cleared, nothing binds a texture.
        AlbumCoverItem.setRecords(local, List.of(new ItemStack(Items.field_151096_cd)));
        give(0, local);
        assertNull(tex.bound);
    }

    @Test
    void menuTakesDiscs() {
        // The flag is global, so its old value is restored in finally whether or not the asserts
        // pass.
        boolean old = EtchedConfig.useAlbumCoverMenu;
        EtchedConfig.useAlbumCoverMenu = true;
        try {
            give(0, new ItemStack(EtchedItems.ALBUM_COVER));
            give(1, disc(audio("tone.ogg")));
            mc.field_71442_b.func_187101_a(mc.field_71439_g, mc.field_71441_e, EnumHand.MAIN_HAND);
            assertInstanceOf(AlbumCoverScreen.class, mc.field_71462_r);
            // Shift-clicking moves the disc from hotbar slot 1 into the cover's menu; the checks
            // run only after the screen is closed.
            click(37, 0, ClickType.QUICK_MOVE);
            mc.func_147108_a(null);
            assertEquals(1, AlbumCoverItem.getRecords(inv.func_70301_a(0)).size());
            assertTrue(inv.func_70301_a(1).func_190926_b());
        } finally {
            EtchedConfig.useAlbumCoverMenu = old;
        }
    }
}
