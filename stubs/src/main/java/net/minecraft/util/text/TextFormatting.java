// Stand-in for Minecraft 1.12.2 (net.minecraft.util.text): formatting codes
package net.minecraft.util.text;

public enum TextFormatting {
    GRAY('7'), DARK_GRAY('8'), YELLOW('e');

    private final String code;

    TextFormatting(char c) { this.code = "\u00a7" + c; }
    public String toString() { return code; }
}
