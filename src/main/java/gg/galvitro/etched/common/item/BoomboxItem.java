/*
 * A hand-held item that keeps at most one record and a pause flag in its own item tag. Sneak-use
 * toggles pause on the server; plain use fails when the menu option is off, or opens the boombox
 * screen for the inventory index holding this stack. Without the menu, handleInventoryRightClick
 * moves records between a boombox and the cursor in either direction. The static isPlaying helpers
 * decide from the tag, and optionally the entity's hands, whether a given stack counts as playing.
 */
package gg.galvitro.etched.common.item;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.core.Etched;
import gg.galvitro.etched.core.EtchedConfig;
import gg.galvitro.etched.core.registry.EtchedMenus;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.I18n;
import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ActionResult;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumHand;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class BoomboxItem extends Item implements ContainerItem {

    public BoomboxItem() {
        this.func_77625_d(1);
    }

    @Override
    public ActionResult<ItemStack> func_77659_a(World world, EntityPlayer player, EnumHand hand) {
        ItemStack stack = player.func_184586_b(hand);

        if (player.func_70093_af()) {
            // The flag flips only on the server, but success is reported on both sides.
            if (!world.field_72995_K) BoomboxItem.setPaused(stack, !BoomboxItem.isPaused(stack));
            return new ActionResult<>(EnumActionResult.SUCCESS, stack);
        }

        if (!EtchedConfig.useBoomboxMenu) {
            return new ActionResult<>(EnumActionResult.FAIL, stack);
        }

        // The index comes from ContainerItem.findSlotMatchingItem; a stack it cannot find makes
        // the use pass instead of opening the screen.
        int index = ContainerItem.findSlotMatchingItem(player.field_71071_by, stack);
        if (index < 0) {
            return new ActionResult<>(EnumActionResult.PASS, stack);
        }
        if (!world.field_72995_K)
            player.openGui(Etched.INSTANCE, EtchedMenus.BOOMBOX, world, index, 0, 0);
        return new ActionResult<>(EnumActionResult.SUCCESS, stack);
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        Minecraft mc = Minecraft.func_71410_x();
        // The pause hint is filled with the display names of two of the game's key bindings.
        tooltip.add(TextFormatting.GRAY + I18n.func_135052_a("item.etched.boombox.pause", mc.field_71474_y.field_74311_E.getDisplayName(), mc.field_71474_y.field_74313_G.getDisplayName()));
        if (BoomboxItem.hasRecord(stack)) {
            ItemStack record = BoomboxItem.getRecord(stack);
            List<String> records = new ArrayList<>();
            // The record's own tooltip lines are gathered separately so the heading is added only
            // when the record contributes lines.
            record.func_77973_b().func_77624_a(record, worldIn, records, flagIn);

            if (!records.isEmpty()) {
                tooltip.add("");
                tooltip.add(I18n.func_135052_a("item.etched.boombox.records"));
                tooltip.addAll(records);
            }
        }
        if (BoomboxItem.isPaused(stack))
            tooltip.add(TextFormatting.YELLOW + I18n.func_135052_a("item.etched.boombox.paused"));
    }

    @Nullable
    public static EnumHand getPlayingHand(EntityLivingBase entity) {
        // Check if the entity is holding a playing boombox
        ItemStack stack = entity.func_184614_ca();
        // The main hand is checked first, so when both hands hold playing boomboxes the main hand
        // wins.
        if (BoomboxItem.isPlaying(stack))
            return EnumHand.MAIN_HAND;

        stack = entity.func_184592_cb();
        return BoomboxItem.isPlaying(stack) ? EnumHand.OFF_HAND : null;
    }

    public static boolean isPlaying(ItemStack stack) {
        return stack.func_77973_b() instanceof BoomboxItem && BoomboxItem.hasRecord(stack) && !BoomboxItem.isPaused(stack);
    }

    public static boolean isPlaying(ItemStack stack, @Nullable EntityLivingBase entity) {
        if (entity != null && isPlaying(stack)) {
            EnumHand hand = getPlayingHand(entity);
            // Compares by identity: only the exact stack object in the playing hand counts, so a
            // copy or the boombox in the other hand returns false.
            return hand != null && stack == entity.func_184586_b(hand);
        }
        return false;
    }

    public static boolean handleInventoryRightClick(ItemStack cursor, Slot slot, EntityPlayer player) {
        // With the menu enabled this path is off, and false leaves the click to normal slot
        // handling.
        if (EtchedConfig.useBoomboxMenu)
            return false;

        ItemStack slotted = slot.func_75211_c();

        if (slotted.func_77973_b() instanceof BoomboxItem) {
            // A slot the player may not take from still consumes the click by returning true.
            if (!slot.func_82869_a(player))
                return true;

            if (cursor.func_190926_b() && BoomboxItem.hasRecord(slotted)) { // Remove music disc
                // With an empty cursor, the stored record moves onto the cursor and is removed
                // from the boombox.
                player.field_71071_by.func_70437_b(BoomboxItem.getRecord(slotted));
                BoomboxItem.setRecord(slotted, ItemStack.field_190927_a);
                slot.func_75218_e();
            } else if (BoomboxItem.canAdd(slotted, cursor)) {
                // Only one record is split off the cursor; the rest stays there, and an emptied
                // cursor is set to the empty stack.
                BoomboxItem.setRecord(slotted, cursor.func_77979_a(1));
                player.field_71071_by.func_70437_b(cursor.func_190926_b() ? ItemStack.field_190927_a : cursor);
                slot.func_75218_e();
            }

            return true;
        } else if (cursor.func_77973_b() instanceof BoomboxItem) {
            // With a boombox on the cursor over an empty slot, the record is placed only if the
            // slot accepts it; otherwise nothing changes.
            if (slotted.func_190926_b() && BoomboxItem.hasRecord(cursor)) { // Remove music disc
                ItemStack record = BoomboxItem.getRecord(cursor);
                if (slot.func_75214_a(record)) {
                    BoomboxItem.setRecord(cursor, ItemStack.field_190927_a);
                    slot.func_75215_d(record);
                }
            } else if (BoomboxItem.canAdd(cursor, slotted)) {
                if (!slot.func_82869_a(player))
                    return true;

                // One record is taken from the slot, and the slot's take handling runs before the
                // record goes into the cursor boombox.
                ItemStack record = slot.func_75209_a(1);
                slot.func_190901_a(player, record);
                BoomboxItem.setRecord(cursor, record);
            }
            // Any click involving a boombox is consumed, even if nothing moved.
            return true;
        }
        return false;
    }

    private static boolean canAdd(ItemStack boombox, ItemStack record) {
        return boombox.func_77973_b() instanceof BoomboxItem && !BoomboxItem.hasRecord(boombox) && PlayableRecord.isPlayableRecord(record);
    }

    public static boolean isPaused(ItemStack stack) {
        return stack.func_77973_b() instanceof BoomboxItem && stack.func_77942_o() && stack.func_77978_p().func_74767_n("Paused");
    }

    public static boolean hasRecord(ItemStack stack) {
        // Tag type 10 is a compound, so a Record entry of any other type does not count.
        return stack.func_77973_b() instanceof BoomboxItem && stack.func_77942_o() && stack.func_77978_p().func_150297_b("Record", 10);
    }

    public static ItemStack getRecord(ItemStack stack) {
        // A fresh stack is built from the saved compound on each call, so editing the result
        // leaves the boombox unchanged.
        return BoomboxItem.hasRecord(stack) ? new ItemStack(stack.func_77978_p().func_74775_l("Record")) : ItemStack.field_190927_a;
    }

    public static void setRecord(ItemStack stack, ItemStack record) {
        if (!(stack.func_77973_b() instanceof BoomboxItem))
            return;

        // The existing tag is reused or a new one is made, then written back so that a new tag
        // gets attached.
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        if (record.func_190926_b()) {
            tag.func_82580_o("Record");
        } else {
            // A copy trimmed to one is saved, leaving the caller's stack untouched.
            ItemStack one = record.func_77946_l();
            one.func_190920_e(1);
            tag.func_74782_a("Record", one.func_77955_b(new NBTTagCompound()));
        }
        stack.func_77982_d(tag);
    }

    public static void setPaused(ItemStack stack, boolean paused) {
        if (!(stack.func_77973_b() instanceof BoomboxItem))
            return;

        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        if (paused) {
            tag.func_74757_a("Paused", true);
        } else {
            // Unpausing removes the key rather than storing false; isPaused treats a missing key
            // as not paused.
            tag.func_82580_o("Paused");
        }
        stack.func_77982_d(tag);
    }
}
