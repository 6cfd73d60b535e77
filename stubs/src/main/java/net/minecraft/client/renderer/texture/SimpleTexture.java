// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.texture): a texture read from a resource
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.util.ResourceLocation;

public class SimpleTexture implements ITextureObject {
    protected final ResourceLocation field_110568_b;

    public SimpleTexture(ResourceLocation location) { this.field_110568_b = location; }

    @Override
    public void func_110551_a(IResourceManager manager) throws IOException {
        try (IResource ignored = manager.func_110536_a(field_110568_b)) {}
    }
}
