// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt): int tag
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagInt extends NBTPrimitive {
    public NBTTagInt(int v) { super(v); }
    public byte func_74732_a() { return 3; }
    public NBTBase func_74737_b() { return new NBTTagInt(value.intValue()); }
    void write(DataOutput out) throws IOException { out.writeInt(value.intValue()); }
    void read(DataInput in) throws IOException { value = in.readInt(); }
}
