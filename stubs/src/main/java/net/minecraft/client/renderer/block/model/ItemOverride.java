// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.block.model): one item model override
package net.minecraft.client.renderer.block.model;

import java.util.Map;
import net.minecraft.util.ResourceLocation;

public class ItemOverride {
    private final ResourceLocation location;
    private final Map<ResourceLocation, Float> predicates;

    public ItemOverride(ResourceLocation location, Map<ResourceLocation, Float> predicates) {
        this.location = location;
        this.predicates = predicates;
    }

    public ResourceLocation func_188026_a() { return location; }
    public Map<ResourceLocation, Float> predicates() { return predicates; }
}
