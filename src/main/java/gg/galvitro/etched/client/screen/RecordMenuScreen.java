package gg.galvitro.etched.client.screen;

import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.inventory.Container;
import net.minecraft.util.ResourceLocation;

/**
 * Container screen for an item's record slots above the player's inventory; name picks the title
 * ({@code container.etched.<name>}) and the background ({@code textures/gui/<name>.png}).
 */
abstract class RecordMenuScreen extends GuiContainer {

    /**
     * This holds the translation key, not text; it is resolved on every draw, so it follows the
     * current language.
     */
    private final String title;
    private final ResourceLocation texture;

    /**
     * For example, the name "boombox" gives the key "container.etched.boombox" and the texture
     * etched:textures/gui/boombox.png, so a new screen needs both resources under one name.
     */
    RecordMenuScreen(Container menu, String name) {
        super(menu);
        this.title = "container.etched." + name;
        this.texture = new ResourceLocation("etched", "textures/gui/" + name + ".png");
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146979_b(int mouseX, int mouseY) {
        // Titles in the vanilla grey; the inventory title sits 94 pixels above the bottom edge.
        this.field_146289_q.func_78276_b(I18n.func_135052_a(this.title), 8, 6, 0x404040);
        this.field_146289_q.func_78276_b(I18n.func_135052_a("container.inventory"), 8, this.field_147000_g - 94, 0x404040);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // All four components are set to 1.0, so the background is drawn untinted whatever colour
        // earlier rendering left set.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(this.texture);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
    }
}
