// Stand-in for Minecraft 1.12.2 (net.minecraft.client.gui.inventory): a container screen
package net.minecraft.client.gui.inventory;

import java.io.IOException;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.ClickType;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.Slot;

public abstract class GuiContainer extends GuiScreen {
    public int field_146999_f = 176, field_147000_g = 166;
    public Container field_147002_h;
    public int field_147003_i, field_147009_r;

    public GuiContainer(Container container) { this.field_147002_h = container; }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        this.field_147003_i = (this.field_146294_l - this.field_146999_f) / 2;
        this.field_147009_r = (this.field_146295_m - this.field_147000_g) / 2;
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        func_146976_a(partialTicks, mouseX, mouseY);
        super.func_73863_a(mouseX, mouseY, partialTicks);
        for (Slot slot : field_147002_h.field_75151_b)
            if (slot.func_75216_d()) field_146297_k.func_175599_af().func_180450_b(slot.func_75211_c(), field_147003_i + slot.field_75223_e, field_147009_r + slot.field_75221_f);
        func_146979_b(mouseX, mouseY);
    }

    protected abstract void func_146976_a(float partialTicks, int mouseX, int mouseY);
    protected void func_146979_b(int mouseX, int mouseY) {}
    /**
     * Draws no tooltip here; Minecraft's renderHoveredToolTip draws the tooltip of the hovered
     * slot's stack.
     */
    protected void func_191948_b(int mouseX, int mouseY) {}

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        for (Slot slot : field_147002_h.field_75151_b) {
            int x = mouseX - field_147003_i - slot.field_75223_e, y = mouseY - field_147009_r - slot.field_75221_f;
            // Only buttons 0 and 1 act, as PICKUP or QUICK_MOVE with shift; Minecraft also handles
            // middle-click clone, drag splitting and clicks outside that drop the carried stack.
            if (x >= -1 && x < 17 && y >= -1 && y < 17 && mouseButton < 2) {
                field_146297_k.field_71442_b.func_187098_a(field_147002_h.field_75152_c, slot.field_75222_d, mouseButton, shiftDown ? ClickType.QUICK_MOVE : ClickType.PICKUP, field_146297_k.field_71439_g);
                return;
            }
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Only Escape and the inventory key act here; Minecraft's keyTyped also handles hotbar
        // number keys and the drop key on the hovered slot.
        if (keyCode == 1 || keyCode == field_146297_k.field_71474_y.field_151445_Q.func_151463_i()) field_146297_k.field_71439_g.func_71053_j();
    }
}
