// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text): translated text (lang files on the classpath)
package net.minecraft.util.text;

import net.minecraft.util.text.translation.I18n;

public class TextComponentTranslation extends TextComponentBase {
    private final String key;
    private final Object[] args;

    public TextComponentTranslation(String key, Object... args) { this.key = key; this.args = args; }
    protected String ownText() {
        Object[] a = new Object[args.length];
        for (int i = 0; i < a.length; i++) a[i] = args[i] instanceof ITextComponent c ? c.func_150260_c() : args[i];
        // Formats with String.format, while Minecraft's component parses its own %s-style
        // placeholders instead.
        return I18n.func_74837_a(key, a);
    }
}
