// Stand-in for Minecraft 1.12.2 (net.minecraft.inventory): crafting grid
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/**
 * Taking items out does not notify the container here, unlike vanilla InventoryCrafting, which
 * does.
 */
public class InventoryCrafting extends InventoryBasic {
    private final Container container;

    public InventoryCrafting(Container container, int width, int height) { super("container.crafting", false, width * height); this.container = container; }
    public void func_70299_a(int i, ItemStack s) { field_70482_c.set(i, s); if (container != null) container.func_75130_a(this); }
}
