package gg.galvitro.etched;

import static gg.galvitro.etched.common.item.SimpleMusicLabelItem.*;
import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.client.screen.EditMusicLabelScreen;
import gg.galvitro.etched.common.item.ComplexMusicLabelItem;
import gg.galvitro.etched.common.item.MusicLabelItem;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.play.ServerboundEditMusicLabelPacket;
import gg.galvitro.etched.core.registry.EtchedItems;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import org.junit.jupiter.api.Test;

/**
 * Edits music labels through EditMusicLabelScreen, opened by using the label, and checks what the
 * server stores. It covers whitespace collapsing, author truncation, clearing a label back to a
 * plain stack, and editing a complex label in the off hand. An edit packet naming a slot that is
 * not held must change nothing. The selected slot is set to 3 and put back to 0 in finally. Item
 * color layers for simple and complex labels are checked last.
 */
class MusicLabelTest {
    Minecraft mc = StandInGame.start();
    net.minecraft.entity.player.InventoryPlayer inv = Main.serverPlayer().field_71071_by;

    /**
     * Places the item, ticks so the client sees it, and uses it. It types the title, clicks (140,
     * 175) and types the author, then presses button 0, which must close the screen. The final
     * tick lets the server apply the edit.
     */
    void edit(int slot, Item item, EnumHand hand, String title, String author) {
        inv.func_70299_a(slot, new ItemStack(item));
        Main.tick(1);
        mc.field_71442_b.func_187101_a(mc.field_71439_g, mc.field_71441_e, hand);
        var s = assertInstanceOf(EditMusicLabelScreen.class, mc.field_71462_r);
        s.typeText(title);
        s.mouseInput(140, 175, 0);
        s.typeText(author);
        s.clickButton(0);
        assertNull(mc.field_71462_r);
        Main.tick(1);
    }

    @Test
    void editLabels() {
        inv.field_70461_c = mc.field_71439_g.field_71071_by.field_70461_c = 3;
        try {
            // The spaced, tabbed title must collapse to "Night Drive", and a 140-character author
            // must be cut to 128.
            edit(3, EtchedItems.MUSIC_LABEL, EnumHand.MAIN_HAND, "  Night \t  Drive ", "o".repeat(140));
            ItemStack label = inv.func_70301_a(3);
            assertEquals("Night Drive", getTitle(label));
            assertEquals(128, getAuthor(label).length());
            // The client's copy must carry the same tag as the server's.
            assertEquals(label.func_77978_p(), mc.field_71439_g.field_71071_by.func_70301_a(3).func_77978_p());
            // Empty title and author must leave a stack equal to a new label, with no tag left
            // behind.
            edit(3, EtchedItems.MUSIC_LABEL, EnumHand.MAIN_HAND, "", "");
            assertTrue(ItemStack.func_77989_b(new ItemStack(EtchedItems.MUSIC_LABEL), inv.func_70301_a(3)));
            // Index 40 is used with OFF_HAND, and the author's leading space must be trimmed.
            edit(40, EtchedItems.COMPLEX_MUSIC_LABEL, EnumHand.OFF_HAND, "Dawn", " Lumen");
            assertEquals("Dawn", getTitle(inv.func_70301_a(40)));
            assertEquals("Lumen", getAuthor(inv.func_70301_a(40)));
            inv.func_70299_a(20, new ItemStack(EtchedItems.MUSIC_LABEL));
            // Slot 20 is neither selected nor the off hand, and the title must stay empty after
            // the packet.
            EtchedMessages.sendToServer(new ServerboundEditMusicLabelPacket(20, "a", "b"));
            Main.tick(1);
            assertEquals("", getTitle(inv.func_70301_a(20)));
        } finally {
            inv.field_70461_c = mc.field_71439_g.field_71071_by.field_70461_c = 0;
            inv.func_174888_l();
            Main.tick(1);
        }
        // The simple label gives its color on layer 0. The complex label gives its two colors on
        // layers 0 and 1.
        ItemStack one = new ItemStack(EtchedItems.MUSIC_LABEL), two = new ItemStack(EtchedItems.COMPLEX_MUSIC_LABEL);
        MusicLabelItem.setColor(one, 0x123456);
        ComplexMusicLabelItem.setColor(two, 0xAA0000, 0x00BB00);
        var colors = mc.getItemColors();
        assertEquals(0x123456, colors.func_186728_a(one, 0));
        assertEquals(0xAA0000, colors.func_186728_a(two, 0));
        assertEquals(0x00BB00, colors.func_186728_a(two, 1));
    }
}
