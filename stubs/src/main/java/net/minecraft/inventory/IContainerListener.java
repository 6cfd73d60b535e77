// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory): container change listener (server->client sync hooks here)
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public interface IContainerListener {
    /**
     * Vanilla declares this without a default body.
     */
    default void func_71110_a(Container container, NonNullList<ItemStack> stacks) { }
    void func_71111_a(Container container, int slot, ItemStack stack);
    void func_71112_a(Container container, int id, int value);
}
