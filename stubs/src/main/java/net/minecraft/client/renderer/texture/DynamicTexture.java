// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.texture): a texture made from an image in memory
package net.minecraft.client.renderer.texture;

import java.awt.image.BufferedImage;
import net.minecraft.client.resources.IResourceManager;

public class DynamicTexture implements ITextureObject {
    private final int[] field_110566_b;

    /**
     * Only copies the pixels; Minecraft's constructor also allocates and uploads a GL texture.
     */
    public DynamicTexture(BufferedImage image) {
        this.field_110566_b = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }
    public int[] func_110565_c() { return field_110566_b; }
    @Override public void func_110551_a(IResourceManager manager) {}
}
