// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.block.model): model location with a variant
package net.minecraft.client.renderer.block.model;

import net.minecraft.util.ResourceLocation;

public class ModelResourceLocation extends ResourceLocation {
    private final String variant;

    public ModelResourceLocation(String location, String variant) {
        super(location);
        // An empty variant stays empty here; Minecraft turns it, like null, into normal.
        this.variant = variant == null ? "normal" : variant.toLowerCase(java.util.Locale.ROOT);
    }

    public ModelResourceLocation(ResourceLocation location, String variant) { this(location.toString(), variant); }

    @Override public String toString() { return super.toString() + "#" + variant; }
    @Override public boolean equals(Object o) { return o instanceof ModelResourceLocation m && super.equals(o) && m.variant.equals(variant); }
    @Override public int hashCode() { return 31 * super.hashCode() + variant.hashCode(); }
}
