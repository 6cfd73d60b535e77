package gg.galvitro.etched.client.screen;

import gg.galvitro.etched.common.menu.AlbumCoverMenu;

import net.minecraft.entity.player.InventoryPlayer;

/**
 * Container screen for the album cover menu: its record slots above the player's inventory.
 */
public final class AlbumCoverScreen extends RecordMenuScreen {

    /**
     * The name "album_cover" selects the container.etched.album_cover title and
     * textures/gui/album_cover.png.
     */
    public AlbumCoverScreen(AlbumCoverMenu menu, InventoryPlayer inventory) {
        super(menu, "album_cover");
    }
}
