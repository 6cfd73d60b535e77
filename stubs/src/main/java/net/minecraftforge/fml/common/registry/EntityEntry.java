// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.registry): a registered entity type
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class EntityEntry extends IForgeRegistryEntry.Impl<EntityEntry> {
    private final Class<? extends Entity> cls;

    /**
     * Takes no name, unlike Forge's (Class, String).
     */
    public EntityEntry(Class<? extends Entity> cls) {
        this.cls = cls;
    }

    public Class<? extends Entity> getEntityClass() { return cls; }
}
