// Stand-in for Minecraft 1.12.2 (net.minecraft.client.gui): an editable text field (text, cursor, selection, focus)
package net.minecraft.client.gui;

public class GuiTextField extends Gui {
    private final FontRenderer font;
    public int field_146209_f, field_146210_g, field_146218_h, field_146219_i;
    private String text = "";
    private int maxLength = 32, cursor, selection;
    private boolean focused, enabled = true, background = true;
    public int field_146214_l;

    public GuiTextField(int id, FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.field_146209_f = x;
        this.field_146210_g = y;
        this.field_146218_h = width;
        this.field_146219_i = height;
    }

    public void func_146178_a() { field_146214_l++; }
    public String func_146179_b() { return text; }
    public String func_146207_c() { return text.substring(Math.min(cursor, selection), Math.max(cursor, selection)); }

    /**
     * No validator is applied, whereas the game keeps the old text when its validator rejects the
     * new one.
     */
    public void func_146180_a(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        func_146190_e(text.length());
    }

    public void func_146191_b(String insert) {
        StringBuilder sb = new StringBuilder();
        for (char c : insert.toCharArray()) if (allowed(c)) sb.append(c);
        int from = Math.min(cursor, selection), to = Math.max(cursor, selection);
        int room = maxLength - text.length() + (to - from);
        String s = sb.length() > room ? sb.substring(0, Math.max(0, room)) : sb.toString();
        text = text.substring(0, from) + s + text.substring(to);
        func_146190_e(from + s.length());
    }

    public void func_146175_b(int count) {
        if (text.isEmpty()) return;
        if (selection != cursor) { func_146191_b(""); return; }
        int a = Math.max(0, Math.min(text.length(), cursor + count));
        int from = Math.min(cursor, a), to = Math.max(cursor, a);
        text = text.substring(0, from) + text.substring(to);
        func_146190_e(from);
    }

    public void func_146190_e(int pos) {
        cursor = Math.max(0, Math.min(text.length(), pos));
        selection = cursor;
    }

    public int func_146198_h() { return cursor; }
    public void func_146199_i(int pos) { selection = Math.max(0, Math.min(text.length(), pos)); }
    public void func_146203_f(int length) {
        maxLength = length;
        if (text.length() > length) text = text.substring(0, length);
        func_146190_e(Math.min(cursor, text.length()));
    }
    public void func_146184_c(boolean value) { enabled = value; }
    public void func_146185_a(boolean value) { background = value; }
    public void func_146195_b(boolean value) {
        if (value && !focused) field_146214_l = 0;
        focused = value;
    }
    public boolean func_146206_l() { return focused; }
    public void func_146194_f() {}

    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        boolean ctrl = GuiScreen.func_146271_m(), shift = GuiScreen.func_146272_n();
        if (ctrl && !shift && keyCode == 30) { cursor = text.length(); selection = 0; return true; }
        if (ctrl && !shift && keyCode == 46) { GuiScreen.func_146275_d(func_146207_c()); return true; }
        if (ctrl && !shift && keyCode == 47) { if (enabled) func_146191_b(GuiScreen.func_146277_j()); return true; }
        if (ctrl && !shift && keyCode == 45) { GuiScreen.func_146275_d(func_146207_c()); if (enabled) func_146191_b(""); return true; }
        switch (keyCode) {
            // Ctrl with Backspace or Delete removes one character here, and Ctrl with the arrows
            // moves one step, whereas the game works by whole words.
            case 14: if (enabled) func_146175_b(-1); return true;
            case 211: if (enabled) func_146175_b(1); return true;
            case 199: if (shift) selection = 0; else func_146190_e(0); return true;
            case 207: if (shift) selection = text.length(); else func_146190_e(text.length()); return true;
            case 203: if (shift) func_146199_i(selection - 1); else func_146190_e(selection - 1); return true;
            case 205: if (shift) func_146199_i(selection + 1); else func_146190_e(selection + 1); return true;
            default:
                if (!allowed(typedChar)) return false;
                if (enabled) func_146191_b(Character.toString(typedChar));
                return true;
        }
    }

    public boolean func_146192_a(int mouseX, int mouseY, int mouseButton) {
        boolean inside = mouseX >= field_146209_f && mouseX < field_146209_f + field_146218_h && mouseY >= field_146210_g && mouseY < field_146210_g + field_146219_i;
        func_146195_b(inside);
        if (focused && inside && mouseButton == 0) {
            int x = mouseX - field_146209_f - (background ? 4 : 0);
            // The cursor moves in steps of one character width. With a background, a click 17 px
            // in gives x 13 and (13 + 3) / 6 = 2. The game instead measures the visible text and
            // allows for its scroll offset.
            func_146190_e((x + 3) / Math.max(1, font == null ? 6 : font.func_78256_a("a")));
        }
        return inside;
    }

    private static boolean allowed(char c) { return c != 167 && c >= ' ' && c != 127; }
}
