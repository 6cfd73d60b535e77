package gg.galvitro.etched.common.menu;

import gg.galvitro.etched.common.item.AlbumCoverItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Menu for the records of the album cover in a player inventory slot, laid out as a 3x3 grid. The
 * slots' contents are written back into the cover whenever they change.
 */
public class AlbumCoverMenu extends ItemMenu {

    private final InventoryBasic records;
    // Set once the cover's records are in the slots, so filling them writes nothing back.
    private boolean loaded;

    public AlbumCoverMenu(InventoryPlayer inventory, int slot) {
        super(inventory, slot, AlbumCoverItem.class);
        // Every change to the slots runs save, which writes the cover's tag straight away rather
        // than when the menu closes.
        this.records = new InventoryBasic("container.etched.album_cover", false, AlbumCoverItem.MAX_RECORDS) {
            @Override
            public void func_70296_d() {
                super.func_70296_d();
                AlbumCoverMenu.this.save();
            }
        };
        List<ItemStack> stored = AlbumCoverItem.getRecords(inventory.func_70301_a(slot));
        // A cover holding more than nine records shows only the first nine; the first change then
        // writes back only those.
        for (int i = 0; i < stored.size() && i < AlbumCoverItem.MAX_RECORDS; i++) {
            this.records.func_70299_a(i, stored.get(i));
        }
        this.loaded = true;

        for (int i = 0; i < AlbumCoverItem.MAX_RECORDS; i++) {
            // Row-major layout: index 4 sits at (62 + 18, 17 + 18) = (80, 35), the centre cell.
            this.func_75146_a(new Slot(this.records, i, 62 + i % 3 * 18, 17 + i / 3 * 18) {
                @Override
                public boolean func_75214_a(ItemStack stack) {
                    return AlbumCoverItem.isValidRecord(stack);
                }

                @Override
                public int func_75219_a() {
                    // Each slot holds one record, matching the count of 1 that setRecords stores.
                    return 1;
                }
            });
        }

        this.addPlayerInventory();
    }

    private void save() {
        ItemStack cover = this.inventory.func_70301_a(this.slot);
        // If the inventory slot no longer holds a cover, nothing is written, so a stack moved
        // there is never overwritten.
        if (!this.loaded || !(cover.func_77973_b() instanceof AlbumCoverItem)) {
            return;
        }
        List<ItemStack> records = new ArrayList<>();
        for (int i = 0; i < this.records.func_70302_i_(); i++) {
            if (!this.records.func_70301_a(i).func_190926_b()) {
                records.add(this.records.func_70301_a(i));
            }
        }
        // Only a real change is written.
        List<ItemStack> stored = AlbumCoverItem.getRecords(cover);
        boolean changed = stored.size() != records.size();
        for (int i = 0; !changed && i < records.size(); i++) {
            // Stacks are compared in order, so a reordering alone also counts as a change.
            changed = !ItemStack.func_77989_b(stored.get(i), records.get(i));
        }
        if (changed) {
            AlbumCoverItem.setRecords(cover, records);
        }
    }
}
