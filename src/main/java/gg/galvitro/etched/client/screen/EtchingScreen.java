/*
 * Drives the etching table GUI: a URL field, six label pattern buttons and an error indicator over
 * the disc and label slots. Every tick, syncSlots compares slot 0's disc with a saved copy,
 * reloads the URL field from the disc's album when it differs, and decides whether the field is
 * editable. Typed URL changes pass through DebouncedUrlEdit, so the server first gets an empty URL
 * and then the full text once typing pauses for eight ticks. Clicking a pattern sends its index
 * with the container id, and setReason stores an error message shown on hover.
 */
package gg.galvitro.etched.client.screen;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.common.item.ComplexMusicLabelItem;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;
import gg.galvitro.etched.common.item.MusicLabelItem;
import gg.galvitro.etched.common.menu.EtchingMenu;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.PacketValidator;
import gg.galvitro.etched.common.network.play.ServerboundSetUrlPacket;
import gg.galvitro.etched.core.registry.EtchedItems;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.init.SoundEvents;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Keyboard;

public final class EtchingScreen extends GuiContainer {

    private static final ResourceLocation TEXTURE = new ResourceLocation("etched", "textures/gui/container/etching_table.png");
    private final EtchingMenu menu;
    private final TextFieldState urlState = new TextFieldState();
    private final DebouncedUrlEdit urlEdit = new DebouncedUrlEdit(8);
    private GuiTextField url;
    private ItemStack disc = ItemStack.field_190927_a;
    private ItemStack label = ItemStack.field_190927_a;
    /**
     * Error text from setReason; empty means none, and any URL change clears it.
     */
    private String reason = "";

    public EtchingScreen(EtchingMenu menu, InventoryPlayer inventory) {
        super(menu);
        this.menu = menu;
        this.field_147000_g = 180;
    }

    @Override
    public void func_73866_w_() {
        // Captured before the field is replaced; on the first setup url is null and nothing is
        // captured.
        this.urlState.capture(this.url);
        super.func_73866_w_();
        this.url = new GuiTextField(0, this.field_146289_q, this.field_147003_i + 11, this.field_147009_r + 25, 154, 16);
        this.url.func_146185_a(false);
        this.url.func_146203_f(PacketValidator.MAX_URL_LENGTH);
        // Without captured state the field starts from the debouncer's text, which holds the last
        // edited or synchronized URL.
        this.urlState.restore(this.url, this.urlEdit.text());
        Keyboard.enableRepeatEvents(true);
        // On the first setup the saved disc is empty, so a disc already in the slot differs and
        // loads its URL here.
        this.syncSlots();
    }

    @Override
    public void func_146281_b() {
        super.func_146281_b();
        Keyboard.enableRepeatEvents(false);
    }

    @Override
    public void func_73876_c() {
        this.url.func_146178_a();
        this.syncSlots();
        this.urlEdit.tick().ifPresent(EtchingScreen::sendUrl);
    }

    private void syncSlots() {
        ItemStack nextDisc = this.menu.func_75139_a(0).func_75211_c();
        ItemStack nextLabel = this.menu.func_75139_a(1).func_75211_c();
        // When func_77989_b reports the saved copy and the slot stack as different, the URL is
        // reloaded and any pending edit is dropped by synchronize.
        if (!ItemStack.func_77989_b(this.disc, nextDisc)) {
            this.disc = nextDisc.func_77946_l();
            // A disc with no album, or an album with a null URL, yields empty, which synchronize
            // turns into an empty field.
            Optional<String> albumUrl = PlayableRecord.getStackAlbum(nextDisc).flatMap(track -> Optional.ofNullable(track.getUrl()));
            String value = this.urlEdit.synchronize(albumUrl);
            this.urlState.setText(value);
            this.url.func_146180_a(value);
        }
        // The label copy is refreshed every tick without a change check; it only feeds editability
        // and drawing, not the URL.
        this.label = nextLabel.func_77946_l();
        // Editable when the disc is already etched, or when both disc and label are present; a
        // blank disc alone leaves the field locked.
        this.url.func_146184_c(this.disc.func_77973_b() == EtchedItems.ETCHED_MUSIC_DISC || (!this.disc.func_190926_b() && !this.label.func_190926_b()));
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // Comparing the text before and after the key passes only real changes, not cursor moves,
        // to the debouncer.
        String before = this.url.func_146179_b();
        if (!this.url.func_146201_a(typedChar, keyCode)) {
            super.func_73869_a(typedChar, keyCode);
        }
        if (!before.equals(this.url.func_146179_b())) {
            this.reason = "";
            // The first change in a run sends an empty URL at once; later ones wait for tick to
            // release the text.
            this.urlEdit.edit(this.url.func_146179_b()).ifPresent(EtchingScreen::sendUrl);
        }
    }

    @Override
    protected void func_73864_a(int x, int y, int button) throws IOException {
        this.url.func_146192_a(x, y, button);
        // Pattern clicks count only with both disc and label present and inside the 14-pixel-high
        // row at y offset 65.
        if (!this.disc.func_190926_b() && !this.label.func_190926_b() && y >= this.field_147009_r + 65 && y < this.field_147009_r + 79) {
            // Each pattern is 14 pixels wide from x offset 46; x offset 75 gives (75 - 46) / 14 =
            // 2.
            int pattern = (x - (this.field_147003_i + 46)) / 14;
            // Integer division rounds toward zero, so x offset 40 gives -6 / 14 = 0; the explicit
            // x check keeps such clicks left of the row from selecting pattern 0.
            if (x >= this.field_147003_i + 46 && pattern >= 0 && pattern < 6) {
                this.field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_184371_a(SoundEvents.field_187909_gi, 1.0F));
                // The highlight is not set here; drawing reads menu.getLabelIndex instead.
                this.field_146297_k.field_71442_b.func_78756_a(this.field_147002_h.field_75152_c, pattern);
            }
        }
        super.func_73864_a(x, y, button);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        this.func_146276_q_();
        super.func_73863_a(mouseX, mouseY, partialTicks);
        this.url.func_146194_f();
        // The reason tooltip shows only over the 27x17 indicator area at offset (83,44), and only
        // when a reason is set.
        if (mouseX >= this.field_147003_i + 83 && mouseX < this.field_147003_i + 110 && mouseY >= this.field_147009_r + 44 && mouseY < this.field_147009_r + 61 && !this.reason.isEmpty()) {
            this.func_146283_a(Collections.singletonList(this.reason), mouseX, mouseY);
        }
        this.func_191948_b(mouseX, mouseY);
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
        this.func_73729_b(this.field_147003_i, this.field_147009_r, 0, 0, this.field_146999_f, this.field_147000_g);
        boolean etched = this.disc.func_77973_b() == EtchedItems.ETCHED_MUSIC_DISC;
        boolean complete = !this.disc.func_190926_b() && !this.label.func_190926_b();
        // Invalid means a non-empty URL failing isValidURL, a set reason, or exactly one of disc
        // and label when the disc is not etched; a label with no disc shows the indicator.
        boolean invalid = (!this.url.func_146179_b().isEmpty() && !TrackData.isValidURL(this.url.func_146179_b())) || !this.reason.isEmpty() || (!etched && !complete && (!this.disc.func_190926_b() || !this.label.func_190926_b()));

        if (invalid) {
            this.func_73729_b(this.field_147003_i + 83, this.field_147009_r + 44, 0, 226, 27, 17);
        }
        // The field background comes from texture row 196 when neither etched nor complete,
        // otherwise row 180.
        this.func_73729_b(this.field_147003_i + 9, this.field_147009_r + 21, 0, (!etched && !complete) ? 196 : 180, 158, 16);
        if (complete) {
            for (int i = 0; i < 6; i++) {
                int x = this.field_147003_i + 46 + i * 14;
                int y = this.field_147009_r + 65;

                // Rebinding each pass is needed because drawLabel binds item textures.
                this.field_146297_k.func_110434_K().func_110577_a(TEXTURE);
                // The selected pattern uses u 14, a hovered one u 28, others u 0; selection wins
                // over hover.
                int u = (i == this.menu.getLabelIndex()) ? 14 : (mouseX >= x && mouseX < x + 14 && mouseY >= y && mouseY < y + 14) ? 28 : 0;
                this.func_73729_b(x, y, u, 212, 14, 14);
                this.drawLabel(x, y, EtchedMusicDiscItem.LabelPattern.values()[i]);
            }
        }
    }

    private void drawLabel(int x, int y, EtchedMusicDiscItem.LabelPattern pattern) {
        // Plain labels use one colour for both layers, complex labels supply two, and any other
        // item defaults to white.
        int primary = this.label.func_77973_b() instanceof MusicLabelItem ? MusicLabelItem.getColor(this.label) : this.label.func_77973_b() instanceof ComplexMusicLabelItem ? ComplexMusicLabelItem.getPrimaryColor(this.label) : 0xFFFFFF;
        int secondary = this.label.func_77973_b() instanceof ComplexMusicLabelItem ? ComplexMusicLabelItem.getSecondaryColor(this.label) : primary;
        String name = pattern.name().toLowerCase(Locale.ROOT) + "_label";

        // GOLD is one untinted texture; other patterns are two tinted layers named with _top and
        // _bottom.
        if (pattern == EtchedMusicDiscItem.LabelPattern.GOLD) {
            this.drawLabelLayer(x, y, name, 0xFFFFFF);
        } else {
            this.drawLabelLayer(x, y, name + "_top", primary);
            this.drawLabelLayer(x, y, name + "_bottom", secondary);
        }

        // Resets the tint so later drawing is not coloured.
        GlStateManager.func_179131_c(1.0F, 1.0F, 1.0F, 1.0F);
    }

    private void drawLabelLayer(int x, int y, String texture, int color) {
        // Splits 0xRRGGBB into channels; 0xFF8000 gives 1.0, about 0.50 and 0.0.
        GlStateManager.func_179131_c(((color >> 16) & 0xFF) / 255.0F, ((color >> 8) & 0xFF) / 255.0F, (color & 0xFF) / 255.0F, 1.0F);
        this.field_146297_k.func_110434_K().func_110577_a(new ResourceLocation("etched", "textures/item/" + texture + ".png"));
        this.func_146110_a(x, y, 1.0F, 1.0F, 14, 14, 16.0F, 16.0F);
    }

    public void setReason(String reason) {
        // Null becomes empty so the isEmpty checks in drawing and hover stay valid.
        this.reason = reason == null ? "" : reason;
    }

    private static void sendUrl(String url) {
        EtchedMessages.sendToServer(new ServerboundSetUrlPacket(url));
    }
}
