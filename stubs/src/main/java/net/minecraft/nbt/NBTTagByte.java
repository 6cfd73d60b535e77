// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt): byte tag
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagByte extends NBTPrimitive {
    public NBTTagByte(byte v) { super(v); }
    public byte func_74732_a() { return 1; }
    public NBTBase func_74737_b() { return new NBTTagByte(value.byteValue()); }
    void write(DataOutput out) throws IOException { out.writeByte(value.byteValue()); }
    void read(DataInput in) throws IOException { value = in.readByte(); }
}
