package gg.galvitro.etched.common.menu;

import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;

/**
 * Album jukebox menu: the jukebox's nine record slots in the dispenser layout, then the player's
 * inventory.
 */
public class AlbumJukeboxMenu extends Container {

    private final AlbumJukeboxBlockEntity jukebox;

    public AlbumJukeboxMenu(InventoryPlayer inventory, AlbumJukeboxBlockEntity jukebox) {
        this.jukebox = jukebox;
        // A 3x3 grid at (62, 17) with 18-pixel cells, as AlbumJukeboxScreen draws the highlight.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                this.func_75146_a(new Slot(jukebox, column + row * 3, 62 + column * 18, 17 + row * 18) {
                    @Override
                    public boolean func_75214_a(ItemStack stack) {
                        // Each slot defers to the jukebox's own per-index check, so the menu and
                        // automation accept the same items.
                        return AlbumJukeboxMenu.this.jukebox.func_94041_b(this.getSlotIndex(), stack);
                    }
                });
            }
        }
        // The player inventory starts at y 84, below the three 18-pixel rows that begin at 17.
        ItemMenu.addPlayerInventory(this::func_75146_a, inventory, 84, -1);
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The menu stays open only while the jukebox accepts the player.
        return this.jukebox.func_70300_a(player);
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // The first 9 slots belong to the jukebox; everything after them is the player inventory.
        return MenuQuickMove.move(this.field_75151_b, player, index, 9, this::func_75135_a);
    }

    /**
     * Selects a slot and track on the bound jukebox; true only when the selection really changed.
     */
    public boolean setPlayingTrack(int index, int track) {
        return this.jukebox.setPlayingIndex(index, track);
    }

    public AlbumJukeboxBlockEntity getJukebox() {
        return this.jukebox;
    }

    public BlockPos getPos() {
        return this.jukebox.func_174877_v();
    }
}
