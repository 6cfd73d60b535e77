// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer): item -> model lookup
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.item.ItemStack;
import net.minecraftforge.client.model.ModelLoader;

public class ItemModelMesher {
    private final ModelManager modelManager;

    public ItemModelMesher(ModelManager modelManager) { this.modelManager = modelManager; }

    public ModelManager func_178083_a() { return modelManager; }

    public IBakedModel func_178089_a(ItemStack stack) {
        // Uses only the per-metadata inventory location; Minecraft also consults item mesh
        // definitions.
        ModelResourceLocation location = ModelLoader.getInventoryLocation(stack.func_77973_b(), stack.func_77960_j());
        return location == null ? modelManager.func_174951_a() : modelManager.func_174953_a(location);
    }
}
