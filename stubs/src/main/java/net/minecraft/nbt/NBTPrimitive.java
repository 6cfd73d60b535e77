// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt): numeric tags
package net.minecraft.nbt;

public abstract class NBTPrimitive extends NBTBase {
    protected Number value;

    NBTPrimitive(Number value) { this.value = value; }
    public int func_150287_d() { return value.intValue(); }
    public short func_150289_e() { return value.shortValue(); }
    public byte func_150290_f() { return value.byteValue(); }
    public boolean equals(Object o) { return o instanceof NBTPrimitive p && p.func_74732_a() == func_74732_a() && p.value.equals(value); }
    public int hashCode() { return value.hashCode(); }
    /**
     * Prints the bare number, while Minecraft adds b to bytes and s to shorts.
     */
    public String toString() { return value.toString(); }
}
