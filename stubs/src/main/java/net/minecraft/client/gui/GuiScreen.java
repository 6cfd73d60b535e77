// Stand-in for Minecraft 1.12.2 (net.minecraft.client.gui): a screen; input arrives through keyInput/mouseInput
package net.minecraft.client.gui;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
    /**
     * These flags are set directly rather than read from the keyboard as in the game.
     */
    public static boolean ctrlDown, shiftDown;
    /**
     * The game uses the system clipboard instead of this static string.
     */
    private static String clipboard = "";
    public Minecraft field_146297_k;
    public FontRenderer field_146289_q;
    public int field_146294_l, field_146295_m;
    protected List<GuiButton> field_146292_n = new ArrayList<>();

    /**
     * No Forge InitGuiEvent is posted before or after initGui.
     */
    public void func_146280_a(Minecraft mc, int width, int height) {
        this.field_146297_k = mc;
        this.field_146289_q = mc.field_71466_p;
        this.field_146294_l = width;
        this.field_146295_m = height;
        this.field_146292_n.clear();
        this.func_73866_w_();
    }

    public void func_73866_w_() {}
    public void func_73876_c() {}
    public void func_146281_b() {}
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        for (GuiButton button : field_146292_n) button.func_191745_a(field_146297_k, mouseX, mouseY, partialTicks);
    }
    public void func_146276_q_() {}
    // Engine readout: the lines of the tooltip drawn last.
    public List<String> hoveringText = List.of();
    public void func_146283_a(List<String> lines, int x, int y) { hoveringText = lines; }
    protected void func_146284_a(GuiButton button) throws IOException {}

    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (keyCode == 1) field_146297_k.func_147108_a(null);
    }

    /**
     * No Forge ActionPerformedEvent is posted around the press, so nothing can cancel it as it can
     * in the game.
     */
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        if (mouseButton != 0) return;
        for (GuiButton button : new ArrayList<>(field_146292_n)) {
            if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
                button.func_146113_a(field_146297_k.func_147118_V());
                func_146284_a(button);
            }
        }
    }

    public static boolean func_146271_m() { return ctrlDown; }
    public static boolean func_146272_n() { return shiftDown; }
    public static String func_146277_j() { return clipboard; }
    public static void func_146275_d(String text) { clipboard = text == null ? "" : text; }

    // Engine input, as LWJGL events would deliver it (key code from org.lwjgl.input.Keyboard).
    public void keyInput(char typedChar, int keyCode) {
        try { func_73869_a(typedChar, keyCode); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void typeText(String text) {
        for (char c : text.toCharArray()) keyInput(c, 0);
    }

    public void mouseInput(int mouseX, int mouseY, int mouseButton) {
        try { func_73864_a(mouseX, mouseY, mouseButton); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public boolean clickButton(int id) {
        for (GuiButton b : new ArrayList<>(field_146292_n)) {
            if (b.field_146127_k == id && b.field_146124_l && b.field_146125_m) {
                mouseInput(b.field_146128_h + b.field_146120_f / 2, b.field_146129_i + b.field_146121_g / 2, 0);
                return true;
            }
        }
        return false;
    }
}
