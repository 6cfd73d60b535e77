// Stand-in for Minecraft 1.12.2 (net.minecraft.client.gui): font metrics (6 px a character), drawing no-ops
package net.minecraft.client.gui;

public class FontRenderer {
    /**
     * Every character counts 6 px here; Minecraft uses per-glyph widths and skips formatting
     * codes.
     */
    public int func_78256_a(String text) { return text == null ? 0 : text.length() * 6; }
    public int func_78276_b(String text, int x, int y, int color) { return x + func_78256_a(text); }
}
