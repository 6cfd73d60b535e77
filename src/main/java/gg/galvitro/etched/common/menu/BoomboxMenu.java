package gg.galvitro.etched.common.menu;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.common.item.BoomboxItem;

import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * One-slot menu for the record of the boombox in a player inventory slot. The slot's contents are
 * written back into the boombox whenever they change.
 */
public class BoomboxMenu extends ItemMenu {

    private final InventoryBasic record;

    public BoomboxMenu(InventoryPlayer inventory, int slot) {
        super(inventory, slot, BoomboxItem.class);
        // Every change to the slot calls save, so placing or taking a record is written into the
        // boombox stack at once.
        this.record = new InventoryBasic("container.etched.boombox", false, 1) {
            @Override
            public void func_70296_d() {
                super.func_70296_d();
                BoomboxMenu.this.save();
            }
        };
        // Filling the slot fires the change hook once; save then finds the same record and writes
        // nothing.
        this.record.func_70299_a(0, BoomboxItem.getRecord(inventory.func_70301_a(slot)));
        this.func_75146_a(new Slot(this.record, 0, 80, 35) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return PlayableRecord.isPlayableRecord(stack);
            }

            @Override
            public int func_75219_a() {
                // A boombox holds one record, so the slot never takes more than one item.
                return 1;
            }
        });
        this.addPlayerInventory();
    }

    private void save() {
        // The boombox is read from the inventory again on each save; if the slot no longer holds a
        // boombox, nothing is written.
        ItemStack boombox = this.inventory.func_70301_a(this.slot);
        ItemStack stack = this.record.func_70301_a(0);
        // Only a real change is written, so opening the menu leaves the boombox's tag alone.
        if (boombox.func_77973_b() instanceof BoomboxItem && !ItemStack.func_77989_b(BoomboxItem.getRecord(boombox), stack)) {
            BoomboxItem.setRecord(boombox, stack);
        }
    }
}
