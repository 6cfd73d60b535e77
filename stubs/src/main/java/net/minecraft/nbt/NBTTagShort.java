// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt): short tag
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagShort extends NBTPrimitive {
    public NBTTagShort(short v) { super(v); }
    public byte func_74732_a() { return 2; }
    public NBTBase func_74737_b() { return new NBTTagShort(value.shortValue()); }
    void write(DataOutput out) throws IOException { out.writeShort(value.shortValue()); }
    void read(DataInput in) throws IOException { value = in.readShort(); }
}
