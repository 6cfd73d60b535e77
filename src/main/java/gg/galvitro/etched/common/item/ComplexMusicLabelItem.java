package gg.galvitro.etched.common.item;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

/**
 * A label of two colours, made by merging two labels: the primary tints the top layer, the
 * secondary the bottom one. Both are white when unset.
 */
public class ComplexMusicLabelItem extends SimpleMusicLabelItem {

    public static int getPrimaryColor(ItemStack stack) {
        return getColor(stack, "PrimaryColor");
    }

    public static int getSecondaryColor(ItemStack stack) {
        return getColor(stack, "SecondaryColor");
    }

    public static void setColor(ItemStack stack, int primaryColor, int secondaryColor) {
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        // Only the low 24 bits are kept, so alpha bits never reach the tag.
        tag.func_74768_a("PrimaryColor", primaryColor & 0xFFFFFF);
        tag.func_74768_a("SecondaryColor", secondaryColor & 0xFFFFFF);
        stack.func_77982_d(tag);
    }

    private static int getColor(ItemStack stack, String key) {
        // Type 99 accepts any numeric tag; the mask drops the top byte, so 0xFF123456 reads as
        // 0x123456.
        return stack.func_77942_o() && stack.func_77978_p().func_150297_b(key, 99) ? stack.func_77978_p().func_74762_e(key) & 0xFFFFFF : 0xFFFFFF;
    }
}
