// Stand-in for Minecraft 1.12.2 (net.minecraft.util): resource location (namespace:path)
package net.minecraft.util;

public class ResourceLocation implements Comparable<ResourceLocation> {
    protected final String field_110626_a;
    protected final String field_110625_b;

    public ResourceLocation(String namespace, String path) {
        this.field_110626_a = (namespace == null || namespace.isEmpty() ? "minecraft" : namespace).toLowerCase(java.util.Locale.ROOT);
        this.field_110625_b = path.toLowerCase(java.util.Locale.ROOT);
    }

    public ResourceLocation(String location) {
        this(location.indexOf(':') >= 0 ? location.substring(0, location.indexOf(':')) : "minecraft", location.substring(location.indexOf(':') + 1));
    }

    public String func_110623_a() { return field_110625_b; }
    public String func_110624_b() { return field_110626_a; }
    public String toString() { return field_110626_a + ":" + field_110625_b; }
    public boolean equals(Object o) { return o instanceof ResourceLocation r && r.field_110626_a.equals(field_110626_a) && r.field_110625_b.equals(field_110625_b); }
    public int hashCode() { return 31 * field_110626_a.hashCode() + field_110625_b.hashCode(); }
    /**
     * Compares the joined strings, while Minecraft compares namespace, then path, so "a:b" sorts
     * after "a.b:c" here but before it there.
     */
    public int compareTo(ResourceLocation o) { return toString().compareTo(o.toString()); }
}
