// Stand-in for Minecraft 1.12.2 (net.minecraft.util): sound events and their registry
package net.minecraft.util;

import net.minecraft.util.registry.RegistryNamespaced;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class SoundEvent extends IForgeRegistryEntry.Impl<SoundEvent> {
    public static final RegistryNamespaced<ResourceLocation, SoundEvent> field_187505_a = new RegistryNamespaced<>();
    private final ResourceLocation field_187506_b;

    public SoundEvent(ResourceLocation name) { this.field_187506_b = name; }
    public ResourceLocation func_187503_a() { return field_187506_b; }

    /**
     * Unlike Minecraft, registers without a numeric id.
     */
    public static SoundEvent register(String name) {
        SoundEvent e = new SoundEvent(new ResourceLocation(name));
        e.setRegistryName(e.field_187506_b);
        field_187505_a.func_82595_a(e.field_187506_b, e);
        return e;
    }
}
