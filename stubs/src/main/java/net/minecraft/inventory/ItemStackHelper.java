// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory): stack list helpers
package net.minecraft.inventory;

import java.util.List;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.NonNullList;

public class ItemStackHelper {
    public static ItemStack func_188382_a(List<ItemStack> list, int index, int count) {
        return index >= 0 && index < list.size() && !list.get(index).func_190926_b() && count > 0 ? list.get(index).func_77979_a(count) : ItemStack.field_190927_a;
    }
    public static ItemStack func_188383_a(List<ItemStack> list, int index) {
        return index >= 0 && index < list.size() ? list.set(index, ItemStack.field_190927_a) : ItemStack.field_190927_a;
    }
    public static NBTTagCompound func_191282_a(NBTTagCompound tag, NonNullList<ItemStack> list) {
        NBTTagList items = new NBTTagList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).func_190926_b()) continue;
            NBTTagCompound item = new NBTTagCompound();
            item.func_74774_a("Slot", (byte) i);
            list.get(i).func_77955_b(item);
            items.func_74742_a(item);
        }
        tag.func_74782_a("Items", items);
        return tag;
    }
    public static void func_191283_b(NBTTagCompound tag, NonNullList<ItemStack> list) {
        NBTTagList items = tag.func_150295_c("Items", 10);
        for (int i = 0; i < items.func_74745_c(); i++) {
            NBTTagCompound item = items.func_150305_b(i);
            int slot = item.func_74771_c("Slot") & 255;
            if (slot < list.size()) list.set(slot, new ItemStack(item));
        }
    }
}
