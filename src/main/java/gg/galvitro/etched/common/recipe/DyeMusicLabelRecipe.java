package gg.galvitro.etched.common.recipe;

import gg.galvitro.etched.common.item.MusicLabelItem;

import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.EnumDyeColor;
import net.minecraft.item.ItemStack;

/**
 * One music label and one or more dyes give the label a new colour, mixed the way leather armour
 * dyes mix: the average of the dyes (and of the label's own colour, if it has one), brightened
 * back to the brightest channel average.
 */
public class DyeMusicLabelRecipe extends SpecialRecipe {

    @Override
    public ItemStack func_77572_b(InventoryCrafting inv) {
        ItemStack label = ItemStack.field_190927_a;
        // Sums of red, green and blue, of each colour's brightest channel, and the colour count.
        int[] sums = new int[3];
        int brightest = 0;
        int count = 0;
        for (int i = 0; i < inv.func_70302_i_(); i++) {
            ItemStack stack = inv.func_70301_a(i);
            if (stack.func_190926_b())
                continue;
            int color;
            if (stack.func_77973_b() instanceof MusicLabelItem) {
                // A second label spoils the recipe.
                if (!label.func_190926_b())
                    return ItemStack.field_190927_a;
                label = stack;
                // An undyed label adds nothing to the mix and is not counted.
                if (!MusicLabelItem.hasColor(stack))
                    continue;
                color = MusicLabelItem.getColor(stack);
            } else if (stack.func_77973_b() == Items.field_151100_aR) {
                color = EnumDyeColor.func_176766_a(stack.func_77960_j()).func_193350_e();
            } else {
                return ItemStack.field_190927_a;
            }
            int red = color >> 16 & 255;
            int green = color >> 8 & 255;
            int blue = color & 255;
            sums[0] += red;
            sums[1] += green;
            sums[2] += blue;
            brightest += Math.max(red, Math.max(green, blue));
            count++;
        }
        // A label alone (or with only its own colour counted) is no recipe.
        if (label.func_190926_b() || count == 0 || count == 1 && MusicLabelItem.hasColor(label))
            return ItemStack.field_190927_a;

        int red = sums[0] / count;
        int green = sums[1] / count;
        int blue = sums[2] / count;
        int max = Math.max(red, Math.max(green, blue));
        // Colours (200,0,0) and (0,0,100) average to (100,0,50) with max 100; brightest averages
        // to 150, so the scale is 1.5 and the result is (150,0,75). An all-black mix keeps scale 0
        // and avoids dividing by zero.
        float scale = max == 0 ? 0.0F : (float) brightest / count / max;
        red = (int) (red * scale);
        green = (int) (green * scale);
        blue = (int) (blue * scale);

        ItemStack result = label.func_77946_l();
        // One label comes out, however many the input stack held.
        result.func_190920_e(1);
        MusicLabelItem.setColor(result, (red << 16) | (green << 8) | blue);
        return result;
    }
}
