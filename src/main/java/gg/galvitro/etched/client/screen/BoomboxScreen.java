package gg.galvitro.etched.client.screen;

import gg.galvitro.etched.common.menu.BoomboxMenu;

import net.minecraft.entity.player.InventoryPlayer;

/**
 * Container screen for the boombox menu: its one record slot above the player's inventory.
 */
public final class BoomboxScreen extends RecordMenuScreen {

    public BoomboxScreen(BoomboxMenu menu, InventoryPlayer inventory) {
        // The name "boombox" selects the container.etched.boombox title and
        // textures/gui/boombox.png.
        super(menu, "boombox");
    }
}
