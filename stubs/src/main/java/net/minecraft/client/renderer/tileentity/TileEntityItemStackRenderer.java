// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.tileentity): built-in item renderer
package net.minecraft.client.renderer.tileentity;

import net.minecraft.item.ItemStack;

public class TileEntityItemStackRenderer {
    public static TileEntityItemStackRenderer field_179021_a = new TileEntityItemStackRenderer();

    /**
     * Draws nothing; Minecraft renders chests, shields and banners here.
     */
    public void func_179022_a(ItemStack stack) {}
}
