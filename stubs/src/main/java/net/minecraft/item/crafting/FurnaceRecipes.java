// Stand-in for Minecraft 1.12.2 (net.minecraft.item.crafting): smelting table (metadata 32767 matches any)
package net.minecraft.item.crafting;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.item.ItemStack;

public class FurnaceRecipes {
    private static final FurnaceRecipes field_77606_a = new FurnaceRecipes();
    private final Map<ItemStack, ItemStack> field_77604_b = new LinkedHashMap<>();

    public static FurnaceRecipes func_77602_a() { return field_77606_a; }
    /**
     * The xp argument is ignored here, while Minecraft stores it per output for
     * getSmeltingExperience.
     */
    public void func_151394_a(ItemStack input, ItemStack output, float xp) {
        if (func_151395_a(input).func_190926_b()) { field_77604_b.put(input, output); }
    }
    public ItemStack func_151395_a(ItemStack stack) {
        for (Map.Entry<ItemStack, ItemStack> e : field_77604_b.entrySet()) if (matches(stack, e.getKey())) return e.getValue();
        return ItemStack.field_190927_a;
    }
    private boolean matches(ItemStack stack, ItemStack key) {
        return key.func_77973_b() == stack.func_77973_b() && (key.func_77960_j() == 32767 || key.func_77960_j() == stack.func_77960_j());
    }
}
