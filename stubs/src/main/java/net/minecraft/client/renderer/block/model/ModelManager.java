// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.block.model): the baked models
package net.minecraft.client.renderer.block.model;

import net.minecraft.util.registry.IRegistry;
import net.minecraft.util.registry.RegistrySimple;

public class ModelManager {
    public static final IBakedModel MISSING = new net.minecraftforge.client.model.ModelLoader.BakedItemModel(new ModelResourceLocation("builtin/missing", "missing"), false, java.util.List.of());
    private IRegistry<ModelResourceLocation, IBakedModel> modelRegistry = new RegistrySimple<>();

    public IBakedModel func_174953_a(ModelResourceLocation location) {
        IBakedModel model = modelRegistry.func_82594_a(location);
        return model == null ? MISSING : model;
    }

    public IBakedModel func_174951_a() { return MISSING; }
    public void setRegistry(IRegistry<ModelResourceLocation, IBakedModel> registry) { this.modelRegistry = registry; }
}
