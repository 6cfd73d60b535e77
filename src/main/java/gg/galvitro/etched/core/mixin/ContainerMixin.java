/*
 * Lets boomboxes and album covers react to a right-click on an inventory slot, ahead of the normal
 * container click handling. Only a pickup click with dragType 1 on a slot index inside
 * field_75151_b is handled. If either item's handler takes the click, the normal logic is skipped
 * and the slot's earlier stack is returned.
 */
package gg.galvitro.etched.core.mixin;

import gg.galvitro.etched.common.item.AlbumCoverItem;
import gg.galvitro.etched.common.item.BoomboxItem;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Container.class)
public abstract class ContainerMixin {

    @Shadow
    public List<Slot> field_75151_b;

    @Inject(method = "slotClick", at = @At("HEAD"), cancellable = true)
    private void etched$handleBoomboxClick(int slotId, int dragType, ClickType clickType, EntityPlayer player, CallbackInfoReturnable<ItemStack> callback) {
        // Negative or out-of-range slot ids fall through to the normal handler, so get() below
        // cannot fail on the index.
        if (clickType != ClickType.PICKUP || dragType != 1 || slotId < 0 || slotId >= this.field_75151_b.size())
            return;

        Slot slot = this.field_75151_b.get(slotId);
        // This is read before the handlers run, because they may change the slot's contents.
        ItemStack oldSlotStack = slot.func_75211_c().func_77946_l();
        // The album cover handler only runs when the boombox handler returns false. setReturnValue
        // on a cancellable HEAD injection skips the rest of the normal click.
        if (BoomboxItem.handleInventoryRightClick(player.field_71071_by.func_70445_o(), slot, player) || AlbumCoverItem.handleInventoryRightClick(player.field_71071_by.func_70445_o(), slot, player))
            callback.setReturnValue(oldSlotStack);
    }
}
