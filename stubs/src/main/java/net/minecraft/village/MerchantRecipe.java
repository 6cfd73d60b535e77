// Stand-in for Minecraft 1.12.2 (net.minecraft.village): one trade
package net.minecraft.village;

import net.minecraft.item.ItemStack;

/**
 * Holds one input and one output; Minecraft's trade also has a second input and use counts.
 */
public class MerchantRecipe {
    private final ItemStack buy, sell;

    public MerchantRecipe(ItemStack buy, ItemStack sell) { this.buy = buy; this.sell = sell; }
    public ItemStack func_77394_a() { return buy; }
    public ItemStack func_77397_d() { return sell; }
}
