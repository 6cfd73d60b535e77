// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.texture): a loadable texture
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import net.minecraft.client.resources.IResourceManager;

public interface ITextureObject {
    void func_110551_a(IResourceManager manager) throws IOException;
}
