// Stand-in for Forge (net.minecraftforge.registries): registry entry with a name (minimal, as Forge: a plain name gets the active mod id)
package net.minecraftforge.registries;

import net.minecraft.util.ResourceLocation;

/**
 * Forge throws if already named; this stub overwrites.
 */
public interface IForgeRegistryEntry<V> {
    V setRegistryName(ResourceLocation name);
    ResourceLocation getRegistryName();

    @SuppressWarnings("unchecked")
    abstract class Impl<T extends IForgeRegistryEntry<T>> implements IForgeRegistryEntry<T> {
        private ResourceLocation registryName;

        public final T setRegistryName(String name) { return setRegistryName(new ResourceLocation(name.indexOf(':') < 0 ? net.minecraftforge.fml.common.Loader.activeModId + ":" + name : name)); }
        public final T setRegistryName(String modId, String name) { return setRegistryName(new ResourceLocation(modId, name)); }
        @Override public final T setRegistryName(ResourceLocation name) { this.registryName = name; return (T) this; }
        @Override public final ResourceLocation getRegistryName() { return registryName; }
    }
}
