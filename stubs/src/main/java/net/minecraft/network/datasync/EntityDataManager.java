// Stand-in for Minecraft 1.12.2 (net.minecraft.network.datasync): an entity's synced data entries
package net.minecraft.network.datasync;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.entity.Entity;

public class EntityDataManager {
    private static int nextId;
    private final Entity entity;
    private final Map<DataParameter<?>, Object> entries = new LinkedHashMap<>();
    private final Map<DataParameter<?>, Boolean> dirty = new LinkedHashMap<>();

    public EntityDataManager(Entity entity) { this.entity = entity; }

    /**
     * Ignores clazz and counts globally, while Minecraft numbers ids per entity class, after the
     * superclass's ids, up to 254.
     */
    public static <T> DataParameter<T> func_187226_a(Class<? extends Entity> clazz, DataSerializer<T> serializer) {
        return new DataParameter<>(nextId++, serializer);
    }

    public <T> void func_187214_a(DataParameter<T> key, T value) {
        if (entries.containsKey(key)) throw new IllegalArgumentException("Duplicate id value for " + key.func_187155_a() + "!");
        entries.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T func_187225_a(DataParameter<T> key) {
        if (!entries.containsKey(key)) throw new IllegalArgumentException("Unregistered data parameter " + key.func_187155_a() + " on " + entity);
        return (T) entries.get(key);
    }

    /**
     * Minecraft also calls the entity's notifyDataManagerChange here, and this stub does not.
     */
    public <T> void func_187227_b(DataParameter<T> key, T value) {
        if (!Objects.equals(func_187225_a(key), value)) {
            entries.put(key, value);
            dirty.put(key, true);
        }
    }

    // Engine: copies the changed entries (all when everything) to the client copy's manager.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyTo(EntityDataManager target, boolean everything) {
        for (DataParameter key : everything ? entries.keySet() : dirty.keySet())
            if (target.entries.containsKey(key)) target.entries.put(key, key.func_187156_b().func_192717_a(entries.get(key)));
        dirty.clear();
    }
}
