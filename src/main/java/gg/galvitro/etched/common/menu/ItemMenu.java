package gg.galvitro.etched.common.menu;

import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Menu for the item in a player inventory slot: the item's own slots come first, then the player's
 * inventory, where the item itself cannot be picked up. The menu stays open while the slot holds
 * such an item.
 */
abstract class ItemMenu extends Container {

    final InventoryPlayer inventory;
    final int slot;
    private final Class<? extends Item> item;
    /**
     * Number of the item's own slots; quick move treats slots below this index as the menu's.
     */
    private int containerSlots;

    ItemMenu(InventoryPlayer inventory, int slot, Class<? extends Item> item) {
        this.inventory = inventory;
        this.slot = slot;
        this.item = item;
    }

    // Called once the item's own slots are added.
    void addPlayerInventory() {
        // Must run after the item's own slots are added, since it counts them.
        this.containerSlots = this.field_75151_b.size();
        // The boombox's own inventory slot is locked, so the open item can't be moved while the
        // menu is in use.
        addPlayerInventory(this::func_75146_a, this.inventory, 84, this.slot);
    }

    /**
     * The player's three main rows from top, then the hotbar 58 pixels below their top; the locked
     * slot (-1 for none) cannot be picked up.
     */
    static void addPlayerInventory(Consumer<Slot> menu, InventoryPlayer inventory, int top, int locked) {
        for (int i = 0; i < 36; i++) {
            // Menu positions 0 to 26 map to inventory slots 9 to 35 (main rows); 27 to 35 map to
            // slots 0 to 8 (hotbar).
            int index = (i + 9) % 36;
            int x = 8 + i % 9 * 18;
            // With top 84 the rows sit at 84, 102 and 120, and the hotbar at 142.
            int y = i < 27 ? top + i / 9 * 18 : top + 58;
            // locked is compared to the inventory index, not to the menu position.
            menu.accept(index != locked ? new Slot(inventory, index, x, y) : new Slot(inventory, index, x, y) {
                @Override
                public boolean func_82869_a(EntityPlayer player) {
                    return false;
                }
            });
        }
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The menu closes as soon as the slot holds something else, or nothing.
        return this.item.isInstance(this.inventory.func_70301_a(this.slot).func_77973_b());
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        return MenuQuickMove.move(this.field_75151_b, player, index, this.containerSlots, this::func_75135_a);
    }
}
