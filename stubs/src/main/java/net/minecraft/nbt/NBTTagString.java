// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt): string tag
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class NBTTagString extends NBTBase {
    private String data;

    public NBTTagString(String data) { this.data = data == null ? "" : data; }
    public String func_150285_a_() { return data; }
    public byte func_74732_a() { return 8; }
    public NBTBase func_74737_b() { return new NBTTagString(data); }
    void write(DataOutput out) throws IOException { out.writeUTF(data); }
    void read(DataInput in) throws IOException { data = in.readUTF(); }
    public boolean equals(Object o) { return o instanceof NBTTagString s && s.data.equals(data); }
    public int hashCode() { return data.hashCode(); }
    /**
     * Quotes and backslashes inside the text are not escaped here, unlike Minecraft.
     */
    public String toString() { return "\"" + data + "\""; }
}
