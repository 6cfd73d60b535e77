package gg.galvitro.etched.common.item;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.util.ITooltipFlag;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

/**
 * A label carrying a title and an author, which etching writes onto the disc. Right-clicking one
 * opens the edit screen (ClientProxy.editMusicLabel).
 */
public class SimpleMusicLabelItem extends Item {

    @SideOnly(Side.CLIENT)
    @Override
    public void func_77624_a(ItemStack stack, @Nullable World worldIn, List<String> tooltip, ITooltipFlag flagIn) {
        String title = getTitle(stack);
        String author = getAuthor(stack);
        // An empty title or author adds no line, so an unedited label shows no extra tooltip.
        if (!title.isEmpty())
            tooltip.add(TextFormatting.GRAY + title);
        if (!author.isEmpty())
            tooltip.add(TextFormatting.DARK_GRAY + author);
    }

    public static String getTitle(ItemStack stack) {
        return getString(stack, "Title");
    }

    public static String getAuthor(ItemStack stack) {
        return getString(stack, "Author");
    }

    public static void setTitle(ItemStack stack, String title) {
        setString(stack, "Title", title);
    }

    public static void setAuthor(ItemStack stack, String author) {
        setString(stack, "Author", author);
    }

    private static String getString(ItemStack stack, String key) {
        // A missing tag or key reads as "".
        return stack.func_77942_o() ? stack.func_77978_p().func_74779_i(key) : "";
    }

    private static void setString(ItemStack stack, String key, String value) {
        NBTTagCompound tag = stack.func_77942_o() ? stack.func_77978_p() : new NBTTagCompound();
        // An empty value removes the key, so a cleared label stacks with a fresh one.
        if (value == null || value.isEmpty()) {
            tag.func_82580_o(key);
        } else {
            tag.func_74778_a(key, value);
        }
        // Clearing the last key drops the tag altogether, so the stack then matches one that was
        // never edited.
        stack.func_77982_d(tag.func_82582_d() ? null : tag);
    }
}
