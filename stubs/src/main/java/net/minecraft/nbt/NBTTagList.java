// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt): list tag
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase implements Iterable<NBTBase> {
    private List<NBTBase> list = new ArrayList<>();
    private byte tagType = 0;

    /**
     * A tag of another type is dropped silently here, while Minecraft also drops it but logs a
     * warning.
     */
    public void func_74742_a(NBTBase tag) {
        if (tagType == 0) tagType = tag.func_74732_a();
        else if (tagType != tag.func_74732_a()) return;
        list.add(tag);
    }
    public NBTTagCompound func_150305_b(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof NBTTagCompound c ? c : new NBTTagCompound(); }
    public int func_74745_c() { return list.size(); }
    public int func_150303_d() { return tagType; }
    public java.util.Iterator<NBTBase> iterator() { return list.iterator(); }
    public byte func_74732_a() { return 9; }
    public NBTBase func_74737_b() { NBTTagList c = new NBTTagList(); c.tagType = tagType; for (NBTBase b : list) c.list.add(b.func_74737_b()); return c; }
    void write(DataOutput out) throws IOException { out.writeByte(list.isEmpty() ? 0 : tagType); out.writeInt(list.size()); for (NBTBase b : list) b.write(out); }
    void read(DataInput in) throws IOException {
        tagType = in.readByte(); int n = in.readInt(); list = new ArrayList<>();
        for (int i = 0; i < n; i++) { NBTBase b = create(tagType); b.read(in); list.add(b); }
    }
    public boolean equals(Object o) { return o instanceof NBTTagList l && l.list.equals(list); }
    public int hashCode() { return list.hashCode(); }
    public String toString() { return list.toString(); }
}
