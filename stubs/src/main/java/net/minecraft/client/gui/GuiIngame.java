// Stand-in for Minecraft 1.12.2 (net.minecraft.client.gui): HUD; overlay and record messages are kept readable
package net.minecraft.client.gui;

import net.minecraft.client.resources.I18n;
import net.minecraft.util.text.ITextComponent;

public class GuiIngame extends Gui {
    public String field_73838_g = "";
    public boolean field_73844_j;
    public String recordPlaying = "";

    public void func_175188_a(ITextComponent component, boolean animateColor) { func_110326_a(component.func_150254_d(), animateColor); }

    /**
     * No display timer is started, whereas the game shows the message for 60 ticks.
     */
    public void func_110326_a(String message, boolean animateColor) {
        this.field_73838_g = message;
        this.field_73844_j = animateColor;
    }

    public void func_73833_a(String recordName) {
        this.recordPlaying = recordName;
        func_110326_a(I18n.func_135052_a("record.nowPlaying", recordName), true);
    }
}
