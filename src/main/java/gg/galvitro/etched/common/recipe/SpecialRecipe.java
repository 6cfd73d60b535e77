package gg.galvitro.etched.common.recipe;

import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

/**
 * A shapeless recipe of two or more items whose result depends on the inputs: it matches whenever
 * {@link #func_77572_b} gives a result, and the recipe book does not list it.
 */
abstract class SpecialRecipe extends IForgeRegistryEntry.Impl<IRecipe> implements IRecipe {

    @Override
    public boolean func_77569_a(InventoryCrafting inv, World worldIn) {
        // Matching runs the full craft, so a match and its result can never disagree.
        return !this.func_77572_b(inv).func_190926_b();
    }

    @Override
    public boolean func_194133_a(int width, int height) {
        // A grid with fewer than two slots cannot hold the two items every such recipe needs.
        return width * height >= 2;
    }

    @Override
    public ItemStack func_77571_b() {
        return ItemStack.field_190927_a;
    }

    @Override
    public boolean func_192399_d() {
        return true;
    }
}
