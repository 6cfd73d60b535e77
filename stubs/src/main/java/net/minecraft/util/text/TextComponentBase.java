// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text): text component base
package net.minecraft.util.text;

public abstract class TextComponentBase implements ITextComponent {
    protected abstract String ownText();
    public String func_150260_c() { return ownText(); }
    /**
     * Adds no formatting codes; Minecraft adds each piece's style codes and a reset code after it.
     */
    public String func_150254_d() { return func_150260_c(); }
    public String toString() { return func_150260_c(); }
}
