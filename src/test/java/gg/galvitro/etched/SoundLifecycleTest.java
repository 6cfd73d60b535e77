/*
 * Checks sound downloads and what the client drops on three stop actions. A disc from a URL, used
 * on the block at box, must play and leave a byte-exact copy of tone.mp3 in etched-sounds. With a
 * radio streaming at the second position, each action in stops must end the radio's sound. The
 * cover future must be new after the first and third actions and reused after the second.
 */
package gg.galvitro.etched;

import static gg.galvitro.etched.JukeboxPlaybackTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.sound.SoundTracker;
import gg.galvitro.etched.client.AlbumCoverCache;
import gg.galvitro.etched.common.blockentity.RadioBlockEntity;
import gg.galvitro.etched.core.registry.EtchedBlocks;
import java.math.BigInteger;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.concurrent.CompletableFuture;
import net.minecraft.client.main.Main;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import org.junit.jupiter.api.Test;

class SoundLifecycleTest {
    @Test
    void reloadStopAndLeavingDropSoundsAndCaches() throws Exception {
        BlockPos box = new BlockPos(260, 64, 200), radio = box.func_177982_a(2, 0, 0);
        go(box);
        String url = StandInGame.audio("tone.mp3?lc"), cover = StandInGame.soundCloud + "/files/nightowl/Night%20Drive.png";
        try {
            w.func_180501_a(box, Blocks.field_150421_aI.func_176223_P(), 3);
            hold(disc("tone.mp3?lc"));
            use(box);
            assertTrue(StandInGame.tickUntil(() -> !sources(box).isEmpty(), 5));
            // The cached file name is the SHA-256 of the URL's UTF-8 bytes, written as 64
            // lowercase hex digits. %064x restores the leading zeros that BigInteger drops, so a
            // digest starting 0x0a still gives a name starting 0a.
            String h = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(url.getBytes("UTF-8"))));
            assertArrayEquals(Files.readAllBytes(Paths.get("src/test/resources/audio/tone.mp3")), Files.readAllBytes(StandInGame.GAME_DIR.resolve("etched-sounds/" + h)));

            w.func_180501_a(radio, EtchedBlocks.RADIO.func_176223_P(), 3);
            ((RadioBlockEntity) w.func_175625_s(radio)).setUrl(StandInGame.audio("tone.ogg"));
            Runnable[] stops = {mc::func_110436_a, mc.func_147118_V()::func_147690_c, () -> MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent())};
            for (int i = 0; i < 3; i++) {
                // Each round waits for the radio to play again, since the previous action stopped
                // it.
                assertTrue(StandInGame.tickUntil(() -> SoundTracker.isBlockSoundActive(radio), 3));
                CompletableFuture<?> f = AlbumCoverCache.requestResource(cover);
                // join lets the cover load finish before the action runs.
                f.join();
                stops[i].run();
                assertFalse(SoundTracker.isBlockSoundActive(radio));
                assertEquals(i != 1, f != AlbumCoverCache.requestResource(cover));
            }
            assertTrue(Files.list(StandInGame.GAME_DIR.resolve("etched-covers")).count() > 0);
        } finally {
            w.func_175655_b(box, false);
            w.func_175655_b(radio, false);
            hold(ItemStack.field_190927_a);
            Main.tick(2);
        }
    }
}
