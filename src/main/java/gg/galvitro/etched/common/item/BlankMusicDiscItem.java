/*
 * Static helpers read, write, test and remove a color stored under a display compound on a stack.
 * Writing and testing require the stack's item to be a BlankMusicDiscItem, while reading works on
 * any stack and falls back to a fixed default.
 */
package gg.galvitro.etched.common.item;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

public class BlankMusicDiscItem extends Item {

    public static int getColor(ItemStack stack) {
        NBTTagCompound display = stack.func_179543_a("display");
        // Only the low 24 bits are returned, e.g. a stored -1 reads as 0xFFFFFF. A fallback is
        // used when no color entry exists.
        return display != null && display.func_150297_b("color", 99) ? display.func_74762_e("color") & 0xFFFFFF : 0x515151;
    }

    public static void setColor(ItemStack stack, int color) {
        if (!(stack.func_77973_b() instanceof BlankMusicDiscItem))
            return;

        // Masking keeps the stored value in the range getColor returns, e.g. 0xFF123456 is stored
        // as 0x123456.
        stack.func_190925_c("display").func_74768_a("color", color & 0xFFFFFF);
    }

    public static boolean hasColor(ItemStack stack) {
        NBTTagCompound display = stack.func_179543_a("display");
        return stack.func_77973_b() instanceof BlankMusicDiscItem && display != null && display.func_150297_b("color", 99);
    }

    public static boolean clearColor(ItemStack stack) {
        NBTTagCompound display = stack.func_179543_a("display");
        // hasColor already checks the item type and the display compound, so display is non-null
        // whenever removal runs; false means nothing was removed.
        if (!hasColor(stack)) {
            return false;
        } else {
            display.func_82580_o("color");
            return true;
        }
    }
}
