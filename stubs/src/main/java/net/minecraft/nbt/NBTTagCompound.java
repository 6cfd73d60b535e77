// Stand-in for Minecraft 1.12.2 (net.minecraft.nbt): compound tag
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<>();

    public void func_74782_a(String key, NBTBase tag) { tagMap.put(key, tag); }
    public void func_74774_a(String key, byte v) { tagMap.put(key, new NBTTagByte(v)); }
    public void func_74777_a(String key, short v) { tagMap.put(key, new NBTTagShort(v)); }
    public void func_74768_a(String key, int v) { tagMap.put(key, new NBTTagInt(v)); }
    public void func_74778_a(String key, String v) { tagMap.put(key, new NBTTagString(v)); }
    public void func_74757_a(String key, boolean v) { func_74774_a(key, (byte) (v ? 1 : 0)); }
    public byte func_150299_b(String key) { NBTBase b = tagMap.get(key); return b == null ? 0 : b.func_74732_a(); }
    public boolean func_150297_b(String key, int type) {
        int id = func_150299_b(key);
        return id == type || (type == 99 && id >= 1 && id <= 6);
    }
    private NBTPrimitive num(String key) { return tagMap.get(key) instanceof NBTPrimitive p ? p : null; }
    public byte func_74771_c(String key) { NBTPrimitive p = num(key); return p == null ? 0 : p.func_150290_f(); }
    public short func_74765_d(String key) { NBTPrimitive p = num(key); return p == null ? 0 : p.func_150289_e(); }
    public int func_74762_e(String key) { NBTPrimitive p = num(key); return p == null ? 0 : p.func_150287_d(); }
    public boolean func_74767_n(String key) { return func_74771_c(key) != 0; }
    public String func_74779_i(String key) { return tagMap.get(key) instanceof NBTTagString s ? s.func_150285_a_() : ""; }
    public NBTTagCompound func_74775_l(String key) { return tagMap.get(key) instanceof NBTTagCompound c ? c : new NBTTagCompound(); }
    public NBTTagList func_150295_c(String key, int type) {
        return tagMap.get(key) instanceof NBTTagList l && (l.func_74745_c() == 0 || l.func_150303_d() == type) ? l : new NBTTagList();
    }
    public void func_82580_o(String key) { tagMap.remove(key); }
    public boolean func_82582_d() { return tagMap.isEmpty(); }
    public byte func_74732_a() { return 10; }
    public NBTTagCompound func_74737_b() { NBTTagCompound c = new NBTTagCompound(); tagMap.forEach((k, v) -> c.tagMap.put(k, v.func_74737_b())); return c; }
    void write(DataOutput out) throws IOException {
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) { out.writeByte(e.getValue().func_74732_a()); out.writeUTF(e.getKey()); e.getValue().write(out); }
        out.writeByte(0);
    }
    /**
     * No nesting depth limit is applied here, while Minecraft refuses compounds nested deeper than
     * 512.
     */
    void read(DataInput in) throws IOException {
        tagMap.clear();
        for (byte id; (id = in.readByte()) != 0; ) { String k = in.readUTF(); NBTBase b = create(id); b.read(in); tagMap.put(k, b); }
    }
    public boolean equals(Object o) { return o instanceof NBTTagCompound c && c.tagMap.equals(tagMap); }
    public int hashCode() { return tagMap.hashCode(); }
    /**
     * Gives Java map text such as {Count=1}, while Minecraft prints SNBT such as {Count:1b}.
     */
    public String toString() { return tagMap.toString(); }
}
