/*
 * Drives a boombox through the client's container clicks and item use, with the server and client
 * player kept side by side. The boombox goes into inventory index 9 and a record into index 0. The
 * record is then inserted, taken out and reinserted, and the boombox is moved to the selected
 * hotbar slot. The test then checks that a record sound plays at the player and follows the player
 * when they move, and that sneak-use toggles it between paused and playing. check ties each state
 * to the tooltip, the arm pose and the held item model, and the finally block resets inventory and
 * position for later tests.
 */
package gg.galvitro.etched;

import static net.minecraft.inventory.ClickType.PICKUP;
import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.common.item.BoomboxItem;
import gg.galvitro.etched.core.registry.EtchedItems;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.block.model.ItemCameraTransforms.TransformType;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.util.ITooltipFlag.TooltipFlags;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.SoundCategory;
import org.junit.jupiter.api.Test;

class BoomboxTest {
    Minecraft mc = StandInGame.start();
    EntityPlayerMP sp = Main.serverPlayer();
    EntityPlayerSP cp = mc.field_71439_g;

    /**
     * Sets both player copies to the same coordinates, so the client values that playing() reads
     * agree with the server.
     */
    void at(double x) {
        sp.func_70107_b(x, 64, 0.5);
        cp.func_70107_b(x, 64, 0.5);
    }

    /**
     * Looks for a RECORDS sound within 0.1 of the client player's field_70165_t and within 0.1 of
     * 0.5, the fixed value that at() always passes as its third coordinate.
     */
    boolean playing() {
        return mc.func_147118_V().playingSounds().stream().anyMatch(s -> s.func_184365_d() == SoundCategory.RECORDS
                && Math.abs(s.func_147649_g() - cp.field_70165_t) < 0.1 && Math.abs(s.func_147651_i() - 0.5) < 0.1);
    }

    /**
     * Sneaking is switched on for both sides only for the length of one main-hand use and then
     * cleared, so later uses are plain uses.
     */
    void sneakUse() {
        sp.func_70095_a(true);
        cp.func_70095_a(true);
        mc.field_71442_b.func_187101_a(cp, mc.field_71441_e, EnumHand.MAIN_HAND);
        sp.func_70095_a(false);
        cp.func_70095_a(false);
    }

    /**
     * Waits for the sound state to reach on, then requires every other visible sign to agree. The
     * tooltip must list the record, and its last line must end in Paused exactly when the sound is
     * off. A player model rotation field must equal Math.PI when on and 0 when off. The
     * third-person model must be the etched:boombox_playing model only while on.
     */
    void check(boolean on) {
        assertTrue(StandInGame.tickUntil(() -> playing() == on, 3));
        ItemStack box = cp.func_184614_ca();
        List<String> tip = box.func_82840_a(cp, TooltipFlags.NORMAL);
        assertTrue(tip.contains("Records:") && tip.stream().anyMatch(l -> l.contains("13")), "" + tip);
        assertEquals(!on, tip.get(tip.size() - 1).endsWith("Paused"));
        assertEquals(on ? Math.PI : 0, mc.func_175598_ae().playerModel.field_178723_h.field_78795_f, 1e-4);
        assertEquals(on, mc.func_175603_A().func_174953_a(new ModelResourceLocation("etched:boombox_playing", "inventory"))
                == mc.func_175599_af().func_184393_a(box, mc.field_71441_e, cp).handlePerspective(TransformType.THIRD_PERSON_RIGHT_HAND).getLeft());
    }

    @Test
    void insertPlayPause() {
        var inv = sp.field_71071_by;
        var pc = mc.field_71442_b;
        at(3600.5);
        // Both sides select hotbar slot 0, so the boombox placed at container slot 36 is the held
        // stack that check reads.
        inv.field_70461_c = cp.field_71071_by.field_70461_c = 0;
        try {
            inv.func_70299_a(9, new ItemStack(EtchedItems.BOOMBOX));
            inv.func_70299_a(0, new ItemStack(Items.field_151096_cd));
            Main.tick(1);
            // Picks up the record from container slot 36, then clicks the boombox at slot 9 with
            // button 1 while holding it. The assertion expects the record inside the boombox and
            // an empty cursor.
            pc.func_187098_a(0, 36, 0, PICKUP, cp);
            pc.func_187098_a(0, 9, 1, PICKUP, cp);
            assertTrue(BoomboxItem.hasRecord(cp.field_71071_by.func_70301_a(9)) && inv.func_70445_o().func_190926_b());
            // A second button-1 click with an empty cursor must take the record back out into the
            // cursor.
            pc.func_187098_a(0, 9, 1, PICKUP, cp);
            assertFalse(BoomboxItem.hasRecord(inv.func_70301_a(9)));
            assertSame(Items.field_151096_cd, cp.field_71071_by.func_70445_o().func_77973_b());
            // Puts the record back with button 1, picks up the boombox with button 0, and drops it
            // into slot 36 so that it becomes the held item.
            pc.func_187098_a(0, 9, 1, PICKUP, cp);
            pc.func_187098_a(0, 9, 0, PICKUP, cp);
            pc.func_187098_a(0, 36, 0, PICKUP, cp);
            check(true);
            // Moves five blocks along x and waits two ticks. playing() compares against the
            // player's new x, so it passes only if the sound moved along too.
            at(3605.5);
            Main.tick(2);
            assertTrue(playing());
            sneakUse();
            check(false);
            sneakUse();
            check(true);
        } finally {
            inv.func_174888_l();
            inv.func_70437_b(ItemStack.field_190927_a);
            at(3600.5);
            Main.tick(2);
        }
    }
}
