// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.texture): loaded textures; binding draws nothing
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.util.ResourceLocation;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TextureManager {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final ITextureObject MISSING = manager -> {};
    private final Map<ResourceLocation, ITextureObject> field_110585_a = new HashMap<>();
    public ResourceLocation bound;

    public void func_110577_a(ResourceLocation location) {
        if (!field_110585_a.containsKey(location)) func_110579_a(location, new SimpleTexture(location));
        // Only records the location, where Minecraft also binds the texture in OpenGL.
        bound = location;
    }

    public boolean func_110579_a(ResourceLocation location, ITextureObject texture) {
        boolean ok = true;
        try {
            texture.func_110551_a(Minecraft.func_71410_x().func_110442_L());
        } catch (IOException e) {
            LOGGER.warn("Failed to load texture: {}", location, e);
            texture = MISSING;
            ok = false;
        }
        field_110585_a.put(location, texture);
        return ok;
    }

    public ITextureObject func_110581_b(ResourceLocation location) { return field_110585_a.get(location); }
    public void func_147645_c(ResourceLocation location) { field_110585_a.remove(location); }
}
