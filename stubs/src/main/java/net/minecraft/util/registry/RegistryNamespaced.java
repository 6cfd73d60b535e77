// Stand-in for Minecraft 1.12.2 (net.minecraft.util.registry): registry with reverse lookup
package net.minecraft.util.registry;

public class RegistryNamespaced<K, V> extends RegistrySimple<K, V> {
    public K func_177774_c(V value) {
        for (java.util.Map.Entry<K, V> e : field_82596_a.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}
