// Stand-in for Minecraft 1.12.2 (net.minecraft.util.registry): map-backed registry
package net.minecraft.util.registry;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class RegistrySimple<K, V> implements IRegistry<K, V> {
    protected final Map<K, V> field_82596_a = new LinkedHashMap<>();

    public V func_82594_a(K key) { return field_82596_a.get(key); }
    /**
     * Accepts a null key or value; Minecraft's RegistrySimple rejects both.
     */
    public void func_82595_a(K key, V value) { field_82596_a.put(key, value); }
    public Iterator<V> iterator() { return field_82596_a.values().iterator(); }
}
