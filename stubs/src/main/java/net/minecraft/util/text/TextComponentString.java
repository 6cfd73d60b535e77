// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text): literal text
package net.minecraft.util.text;

public class TextComponentString extends TextComponentBase {
    private final String text;

    public TextComponentString(String text) { this.text = text; }
    protected String ownText() { return text; }
}
