/*
 * Edits a radio's URL in a single text field, with a Done button that sends the field's text to
 * the server and closes the screen. The field starts disabled and empty. receiveUrl, which may run
 * before or after setup, enables it, fills in the value and focuses it. TextFieldState carries the
 * text across repeated setup calls and also holds a value received before any field exists.
 */
package gg.galvitro.etched.client.screen;

import gg.galvitro.etched.common.menu.RadioMenu;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.PacketValidator;
import gg.galvitro.etched.common.network.play.ServerboundSetUrlPacket;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

public final class RadioScreen extends GuiContainer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("etched", "textures/gui/radio.png");
    private final TextFieldState urlState = new TextFieldState();
    private GuiTextField url;
    /**
     * Stays false until receiveUrl runs, so setup creates a locked field until then.
     */
    private boolean canEdit;

    public RadioScreen(RadioMenu menu, InventoryPlayer inventory) {
        super(menu);
        // The panel is only 39 pixels tall; the Done button sits 5 pixels below it.
        this.field_147000_g = 39;
    }

    @Override
    public void func_73866_w_() {
        this.urlState.capture(this.url);
        super.func_73866_w_();
        this.url = new GuiTextField(0, this.field_146289_q, this.field_147003_i + 10, this.field_147009_r + 21, 154, 16);
        this.url.func_146185_a(false);
        this.url.func_146203_f(PacketValidator.MAX_URL_LENGTH);
        this.url.func_146184_c(this.canEdit);
        // If receiveUrl ran before the first setup, its setText marked the state initialized, so
        // restore applies that value instead of the empty fallback.
        this.urlState.restore(this.url, "");
        this.field_146292_n.add(new GuiButton(0, this.field_147003_i, this.field_147009_r + this.field_147000_g + 5, this.field_146999_f, 20, "Done"));
        Keyboard.enableRepeatEvents(true);
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73876_c() {
        this.url.func_146178_a();
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // Sends the field's current text, which is empty if no URL was received.
        EtchedMessages.sendToServer(new ServerboundSetUrlPacket(this.url.func_146179_b()));
        this.field_146297_k.func_147108_a(null);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (!this.url.func_146201_a(typedChar, keyCode)) {
            super.func_73869_a(typedChar, keyCode);
        }
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        this.url.func_146192_a(mouseX, mouseY, mouseButton);
        super.func_73864_a(mouseX, mouseY, mouseButton);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.url.func_146194_f();
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
    }

    public void receiveUrl(String value) {
        this.canEdit = true;
        this.urlState.setText(value);
        // Before setup there is no field; the stored state and canEdit are applied when setup
        // creates it.
        if (this.url != null) {
            this.url.func_146184_c(true);
            this.url.func_146180_a(value);
            this.url.func_146195_b(true);
        }
    }
}
