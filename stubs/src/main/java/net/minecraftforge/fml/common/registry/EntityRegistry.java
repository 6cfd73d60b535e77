// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.registry): mod entity registration
package net.minecraftforge.fml.common.registry;

import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

public class EntityRegistry {
    public static void registerModEntity(ResourceLocation name, Class<? extends Entity> cls, String entityName, int id, Object mod, int trackingRange, int updateFrequency, boolean sendsVelocityUpdates) {
        // Only the name and class are kept; the other arguments are ignored.
        EntityEntry entry = new EntityEntry(cls);

        entry.setRegistryName(name);
        ForgeRegistries.ENTITIES.register(entry);
    }
}
