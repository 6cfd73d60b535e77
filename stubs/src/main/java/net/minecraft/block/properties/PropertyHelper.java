// Stand-in for Minecraft 1.12.2 (net.minecraft.block.properties): property base
package net.minecraft.block.properties;

/**
 * Uses identity equals; 1.12.2 matches name and class.
 */
public abstract class PropertyHelper<T extends Comparable<T>> implements IProperty<T> {
    private final Class<T> valueClass;
    private final String name;

    protected PropertyHelper(String name, Class<T> valueClass) { this.name = name; this.valueClass = valueClass; }
    public Class<T> func_177699_b() { return valueClass; }
    public String toString() { return name; }
}
