/*
 * Walks a radio block through its uses. A URL typed into its screen must be stored on the block
 * entity and must start more than one sound source. The reopened screen must copy that URL with
 * Ctrl+A then Ctrl+C. Full redstone power must stop its sound. Using it with two held items must
 * set PORTAL, take one of them, and make the block drop a portal radio item when it is broken.
 */
package gg.galvitro.etched;

import static gg.galvitro.etched.JukeboxPlaybackTest.*;
import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.sound.SoundTracker;
import gg.galvitro.etched.client.screen.RadioScreen;
import gg.galvitro.etched.common.block.RadioBlock;
import gg.galvitro.etched.common.blockentity.RadioBlockEntity;
import gg.galvitro.etched.core.registry.*;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.BlockPos;
import org.junit.jupiter.api.Test;

class RadioTest {
    @Test
    void radioStreamsUrlAndBecomesPortalRadio() {
        BlockPos pos = new BlockPos(230, 64, 200);
        go(pos);
        hold(ItemStack.field_190927_a);
        w.func_180501_a(pos, EtchedBlocks.RADIO.func_176223_P(), 3);
        String url = StandInGame.audio("tone.wav?r");
        try {
            use(pos);
            assertTrue(StandInGame.tickUntil(() -> mc.field_71462_r instanceof RadioScreen, 2));
            Main.tick(1);
            mc.field_71462_r.typeText(url);
            mc.field_71462_r.clickButton(0);
            assertNull(mc.field_71462_r);
            Main.tick(1);
            assertEquals(url, ((RadioBlockEntity) w.func_175625_s(pos)).getUrl());
            assertTrue(StandInGame.tickUntil(() -> sources(pos).size() > 1, 5));

            use(pos);
            Main.tick(2);
            // ctrlDown is static, so it is set only around the two key presses. With it held, 'a'
            // and 'c' act as select-all and copy, and the clipboard must then hold the URL.
            GuiScreen.ctrlDown = true;
            mc.field_71462_r.keyInput('a', 30);
            mc.field_71462_r.keyInput('c', 46);
            GuiScreen.ctrlDown = false;
            assertEquals(url, GuiScreen.func_146277_j());
            mc.func_147108_a(null);

            w.setPower(pos, 15);
            // Once power 15 has stopped the sound, the source count is sampled here and must not
            // grow within the next second.
            assertTrue(StandInGame.tickUntil(() -> !SoundTracker.isBlockSoundActive(pos), 2));
            int n = sources(pos).size();
            assertFalse(StandInGame.tickUntil(() -> sources(pos).size() > n, 1));
            w.setPower(pos, 0);

            hold(new ItemStack(Items.field_151105_aU, 2));
            use(pos);
            assertTrue(w.func_180495_p(pos).func_177229_b(RadioBlock.PORTAL));
            assertEquals(1, Main.serverPlayer().func_184614_ca().func_190916_E());
            mc.field_71442_b.func_180511_b(pos, EnumFacing.UP);
            assertTrue(w.field_72996_f.stream().anyMatch(e -> e instanceof EntityItem && !e.field_70128_L && ((EntityItem) e).func_92059_d().func_77973_b() == EtchedItems.PORTAL_RADIO));
        } finally {
            // These resets run even when an assertion fails. A static ctrlDown left true would
            // carry into later tests.
            GuiScreen.ctrlDown = false;
            mc.func_147108_a(null);
            w.setPower(pos, 0);
            w.func_175655_b(pos, false);
            hold(ItemStack.field_190927_a);
            Main.tick(2);
        }
    }
}
