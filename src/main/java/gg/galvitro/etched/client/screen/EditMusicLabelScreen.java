/*
 * Lets the player edit a simple music label's title and author in two text fields. On Done the
 * trimmed strings are written to the stack on the client and sent to the server with the slot of
 * the hand used. Each field has a TextFieldState, which keeps its text, cursor and focus across
 * repeated setup calls that replace the GuiTextField objects.
 */
package gg.galvitro.etched.client.screen;

import gg.galvitro.etched.common.item.SimpleMusicLabelItem;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.PacketValidator;
import gg.galvitro.etched.common.network.play.ServerboundEditMusicLabelPacket;

import java.io.IOException;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumHand;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

public final class EditMusicLabelScreen extends GuiScreen {

    private static final ResourceLocation TEXTURE = new ResourceLocation("etched", "textures/gui/edit_music_label.png");
    private final EntityPlayer player;
    private final EnumHand hand;
    private final ItemStack stack;
    private final TextFieldState titleState = new TextFieldState();
    private final TextFieldState authorState = new TextFieldState();
    private GuiTextField title;
    private GuiTextField author;

    public EditMusicLabelScreen(EntityPlayer player, EnumHand hand, ItemStack stack) {
        this.player = player;
        this.hand = hand;
        this.stack = stack;
    }

    @Override
    public void func_73866_w_() {
        // On the first call both fields are still null and capture does nothing; on later calls
        // the old fields are saved before new ones replace them.
        this.titleState.capture(this.title);
        this.authorState.capture(this.author);
        // Centres the 176 by 139 panel; a 400-wide screen gives left (400 - 176) / 2 = 112.
        int left = (this.field_146294_l - 176) / 2;
        int top = (this.field_146295_m - 139) / 2;

        this.title = this.field(0, left + 10, top + 91);
        this.author = this.field(1, left + 10, top + 121);
        // restore returns false only while nothing has been captured, so title focus is forced
        // only on the first setup; after that the saved focus is used.
        boolean restoredTitle = this.titleState.restore(this.title, SimpleMusicLabelItem.getTitle(this.stack));
        this.authorState.restore(this.author, SimpleMusicLabelItem.getAuthor(this.stack));
        if (!restoredTitle) {
            this.title.func_146195_b(true);
        }

        this.field_146292_n.add(new GuiButton(0, left, top + 144, 176, 20, "Done"));

        Keyboard.enableRepeatEvents(true);
    }

    private GuiTextField field(int id, int x, int y) {
        GuiTextField field = new GuiTextField(id, this.field_146289_q, x, y, 154, 10);
        field.func_146185_a(false);
        // Input is capped at the metadata limit taken from PacketValidator.
        field.func_146203_f(PacketValidator.MAX_METADATA_LENGTH);
        return field;
    }

    @Override
    public void func_146281_b() {
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73876_c() {
        this.title.func_146178_a();
        this.author.func_146178_a();
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        this.save();
        this.field_146297_k.func_147108_a(null);
    }

    private void save() {
        String author = this.author.func_146179_b().trim();
        String title = this.title.func_146179_b().trim();

        SimpleMusicLabelItem.setAuthor(this.stack, author);
        SimpleMusicLabelItem.setTitle(this.stack, title);
        // The main hand sends the selected hotbar index from field_70461_c; any other hand sends
        // 40.
        EtchedMessages.sendToServer(new ServerboundEditMusicLabelPacket(this.hand == EnumHand.MAIN_HAND ? this.player.field_71071_by.field_70461_c : 40, author, title));
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // The title field gets each key first, then author; the base class sees the key only if
        // neither field consumes it.
        if (!this.title.func_146201_a(typedChar, keyCode) && !this.author.func_146201_a(typedChar, keyCode)) {
            super.func_73869_a(typedChar, keyCode);
        }
    }

    @Override
    protected void func_73864_a(int x, int y, int button) throws IOException {
        // Both fields get every click so each can set its own focus from the click position.
        this.title.func_146192_a(x, y, button);
        this.author.func_146192_a(x, y, button);
        super.func_73864_a(x, y, button);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        int left = (this.field_146294_l - 176) / 2;
        int top = (this.field_146295_m - 139) / 2;

        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        this.func_73729_b(left, top, 0, 0, 176, 139);
        // Each caption sits 14 pixels above its field, matching the field y offsets 91 and 121.
        this.field_146289_q.func_78276_b("Title", left + 7, top + 77, 0x404040);
        this.field_146289_q.func_78276_b("Author", left + 7, top + 107, 0x404040);
        this.title.func_146194_f();
        this.author.func_146194_f();
        super.func_73863_a(mouseX, mouseY, partialTicks);
    }
}
