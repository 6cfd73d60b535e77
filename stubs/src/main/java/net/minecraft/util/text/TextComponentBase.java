// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text): component with siblings
package net.minecraft.util.text;

import java.util.ArrayList;
import java.util.List;

public abstract class TextComponentBase implements ITextComponent {
    protected List<ITextComponent> field_150264_a = new ArrayList<>();

    protected abstract String ownText();
    public ITextComponent func_150257_a(ITextComponent sibling) { field_150264_a.add(sibling); return this; }
    public String func_150260_c() { StringBuilder b = new StringBuilder(ownText()); for (ITextComponent c : field_150264_a) b.append(c.func_150260_c()); return b.toString(); }
    public String func_150254_d() { return func_150260_c(); }
    public String toString() { return func_150260_c(); }
}
