/*
 * Stores one label colour under display.color, masked to 24 bits on both write and read, with
 * white as the default when the display compound or a numeric color key is missing.
 */
package gg.galvitro.etched.common.item;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A label of one colour, kept in display.color like dyed leather. White when undyed.
 */
public class MusicLabelItem extends SimpleMusicLabelItem {

    public static int getColor(ItemStack stack) {
        return hasColor(stack) ? stack.func_179543_a("display").func_74762_e("color") & 0xFFFFFF : 0xFFFFFF;
    }

    public static void setColor(ItemStack stack, int color) {
        stack.func_190925_c("display").func_74768_a("color", color & 0xFFFFFF);
    }

    public static boolean hasColor(ItemStack stack) {
        NBTTagCompound display = stack.func_179543_a("display");
        // Type 99 accepts any numeric tag.
        return display != null && display.func_150297_b("color", 99);
    }
}
