/*
 * Checks that the config file written at start holds the expected default boolean entries. It then
 * turns useBoomboxMenu on by editing the file and reloading it, so using a held boombox opens
 * BoomboxScreen on the client and BoomboxMenu on the server. A quick-move inside that menu must
 * put the record into the boombox. The finally block closes the screen, sets the option back to
 * false and clears the inventory.
 */
package gg.galvitro.etched;

import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.client.screen.BoomboxScreen;
import gg.galvitro.etched.common.item.BoomboxItem;
import gg.galvitro.etched.common.menu.BoomboxMenu;
import gg.galvitro.etched.core.EtchedConfig;
import gg.galvitro.etched.core.registry.EtchedItems;
import java.nio.file.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.init.Items;
import net.minecraft.inventory.ClickType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import org.junit.jupiter.api.Test;

class ConfigTest {
    static final Path CFG = StandInGame.GAME_DIR.resolve("config/etched.cfg");

    /**
     * Rewrites the B:key= entry in place, keeping the prefix through group 1; for example,
     * B:useBoomboxMenu=false becomes B:useBoomboxMenu=true. It then reloads through
     * EtchedConfig.load. If the key is absent, the file stays the same and nothing fails.
     */
    static void set(String key, boolean value) throws Exception {
        Files.writeString(CFG, Files.readString(CFG).replaceAll("(B:" + key + "=)\\w+", "$1" + value));
        EtchedConfig.load(CFG.toFile());
    }

    @Test
    void defaultsWrittenUserValueUsed() throws Exception {
        Minecraft mc = StandInGame.start();
        String cfg = Files.readString(CFG);
        // Each token must appear after the B: prefix exactly as written, value included, so a
        // changed default fails with that token as the message.
        for (String d : "displayNoteParticles=true forceStereo=false smoothParrotAnimation=true useBoomboxMenu=false useAlbumCoverMenu=false".split(" "))
            assertTrue(cfg.contains("B:" + d), d);
        var inv = Main.serverPlayer().field_71071_by;
        var cp = mc.field_71439_g;
        // Server and client select slot 0, so the boombox in index 0 is the item used, and the
        // record waits in index 1.
        inv.field_70461_c = cp.field_71071_by.field_70461_c = 0;
        inv.func_70299_a(0, new ItemStack(EtchedItems.BOOMBOX));
        inv.func_70299_a(1, new ItemStack(Items.field_151096_cd));
        try {
            set("useBoomboxMenu", true);
            // The tick lets the changed inventory reach the client before the use is sent.
            Main.tick(1);
            mc.field_71442_b.func_187101_a(cp, mc.field_71441_e, EnumHand.MAIN_HAND);
            assertInstanceOf(BoomboxScreen.class, mc.field_71462_r);
            assertInstanceOf(BoomboxMenu.class, Main.serverPlayer().field_71070_bA);
            // Quick-moves container slot 29 of the open window, which must end with the record
            // inside the boombox at index 0.
            mc.field_71442_b.func_187098_a(cp.field_71070_bA.field_75152_c, 29, 0, ClickType.QUICK_MOVE, cp);
            assertTrue(BoomboxItem.hasRecord(inv.func_70301_a(0)));
        } finally {
            mc.func_147108_a(null);
            set("useBoomboxMenu", false);
            inv.func_174888_l();
            Main.tick(1);
        }
    }
}
