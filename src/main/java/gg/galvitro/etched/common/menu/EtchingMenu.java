package gg.galvitro.etched.common.menu;

import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.api.sound.download.SoundSourceManager;
import gg.galvitro.etched.common.item.BlankMusicDiscItem;
import gg.galvitro.etched.common.item.ComplexMusicLabelItem;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;
import gg.galvitro.etched.common.item.MusicLabelItem;
import gg.galvitro.etched.common.item.SimpleMusicLabelItem;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.play.ClientboundInvalidEtchUrlPacket;
import gg.galvitro.etched.core.registry.EtchedBlocks;
import gg.galvitro.etched.core.registry.EtchedItems;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.Proxy;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.player.InventoryPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IContainerListener;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Etching table menu: a disc and a label go in, and once the server has resolved the URL typed in
 * the screen, an etched disc is offered in the output slot.
 */
public class EtchingMenu extends Container {

    private final World world;
    private final BlockPos pos;
    private final EntityPlayer player;
    private final InventoryBasic inputs;
    private final InventoryBasic result = new InventoryBasic("container.etched.etching_table", false, 1);
    /**
     * URL lookups run one at a time off the game thread; a newer URL replaces a waiting one.
     */
    private final SerialTaskRunner<TrackData[]> runner = new SerialTaskRunner<>();
    /**
     * Copy of the disc last seen in slot 0, so a disc swap can be told from any other input
     * change.
     */
    private ItemStack lastDisc = ItemStack.field_190927_a;
    /**
     * Null until a lookup for the current URL succeeds; the output stays empty while it is null.
     */
    private TrackData[] tracks;
    private String url = "";
    // Counts URL changes, so a lookup that finishes after a newer change is dropped.
    private int request;
    private int labelIndex;
    /**
     * Starts at -1 so the first detectAndSendChanges always sends the pattern.
     */
    private int sentLabelIndex = -1;

    public EtchingMenu(InventoryPlayer inventory, World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
        this.player = inventory.field_70458_d;
        // Every input change rebuilds the output on the server.
        this.inputs = new InventoryBasic("container.etched.etching_table", false, 2) {
            @Override
            public void func_70296_d() {
                super.func_70296_d();
                EtchingMenu.this.inputsChanged();
            }
        };

        this.func_75146_a(new Slot(this.inputs, 0, 44, 44) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack.func_77973_b() instanceof BlankMusicDiscItem || stack.func_77973_b() == EtchedItems.ETCHED_MUSIC_DISC;
            }
        });
        this.func_75146_a(new Slot(this.inputs, 1, 62, 44) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return stack.func_77973_b() instanceof SimpleMusicLabelItem;
            }
        });
        this.func_75146_a(new Slot(this.result, 0, 116, 44) {
            @Override
            public boolean func_75214_a(ItemStack stack) {
                return false;
            }

            @Override
            public ItemStack func_190901_a(EntityPlayer player, ItemStack stack) {
                // The etched disc uses up one disc and, when one was used, one label.
                EtchingMenu.this.inputs.func_70298_a(1, 1);
                // Shrinking the disc stack makes it differ from lastDisc, since counts are
                // compared too, so the URL is cleared after each etch.
                EtchingMenu.this.inputs.func_70298_a(0, 1);
                return super.func_190901_a(player, stack);
            }
        });

        // The screen is 180 pixels tall, so the player's rows start at 98 and the hotbar at 156.
        ItemMenu.addPlayerInventory(this::func_75146_a, inventory, 98, -1);
    }

    private void inputsChanged() {
        // The client only shows what the server offers.
        if (this.world.field_72995_K) {
            return;
        }
        ItemStack disc = this.inputs.func_70301_a(0);
        // Another disc resets the URL, as the screen reloads its field from the new disc.
        if (!ItemStack.func_77989_b(this.lastDisc, disc)) {
            // The copy keeps the comparison from following the live stack in the slot.
            this.lastDisc = disc.func_77946_l();
            this.clearUrl();
        }
        this.updateResult();
    }

    private void clearUrl() {
        // Any lookup still running now carries an older number, and its answer is dropped in
        // resolved.
        this.request++;
        this.url = "";
        this.tracks = null;
        this.runner.discardPending();
    }

    /**
     * Resolves the URL off the game thread, then offers the etched disc on the server thread; an
     * empty URL just clears the output.
     */
    public void setUrl(String url) {
        this.clearUrl();
        this.url = url;
        // The output empties at once, because tracks was just cleared, and stays empty until this
        // URL resolves.
        this.updateResult();
        if (url.isEmpty() || this.world.field_72995_K) {
            return;
        }

        // Captured before the lookup starts, so the answer can tell whether it still belongs to
        // the latest URL.
        int request = this.request;
        // Read on the game thread, before the lookup leaves it.
        Proxy proxy = this.world.func_73046_m().func_110454_ao();
        this.runner.submitWithError(() -> {
            try {
                return SoundSourceManager.resolveTracks(url, null, proxy);
            } catch (IOException e) {
                // Wrapped only to get out of the lambda; resolved takes the cause back out for the
                // message.
                throw new UncheckedIOException(e);
            }
        }, (tracks, error) -> this.world.func_73046_m().func_152344_a(() -> this.resolved(request, tracks, error)));
    }

    private void resolved(int request, TrackData[] tracks, Throwable error) {
        // A newer URL or another disc made this lookup stale.
        if (request != this.request) {
            return;
        }
        if (error != null) {
            // When the lookup threw an IOException, the message shown is that exception's own.
            Throwable cause = error instanceof UncheckedIOException ? error.getCause() : error;
            this.tracks = null;
            this.updateResult();
            if (this.player instanceof EntityPlayerMP) {
                // A cause without a message falls back to its toString, so the client always gets
                // some text.
                EtchedMessages.sendTo(new ClientboundInvalidEtchUrlPacket(cause.getMessage() != null ? cause.getMessage() : cause.toString()), (EntityPlayerMP) this.player);
            }
            return;
        }
        this.tracks = tracks;
        this.updateResult();
    }

    private void updateResult() {
        if (this.world.field_72995_K) {
            return;
        }
        // The output is rebuilt from both input slots every time, never patched.
        this.result.func_70299_a(0, this.etch(this.inputs.func_70301_a(0), this.inputs.func_70301_a(1)));
    }

    private ItemStack etch(ItemStack disc, ItemStack label) {
        boolean etched = disc.func_77973_b() == EtchedItems.ETCHED_MUSIC_DISC;
        // A blank disc needs a label; an etched disc alone keeps its own label.
        if (this.tracks == null || disc.func_190926_b() || (!etched && label.func_190926_b())) {
            return ItemStack.field_190927_a;
        }

        ItemStack stack = new ItemStack(EtchedItems.ETCHED_MUSIC_DISC);
        // The new disc keeps the colour of the input disc, whichever kind it is.
        int discColor = etched ? EtchedMusicDiscItem.getDiscColor(disc) : BlankMusicDiscItem.getColor(disc);
        String title;
        String author;
        if (label.func_190926_b()) {
            // A disc with no album gets empty names here, which later fall back to the names the
            // source gave.
            TrackData album = PlayableRecord.getStackAlbum(disc).orElse(new TrackData(null, "", ""));
            title = album.getTitle();
            author = album.getArtist();
            EtchedMusicDiscItem.setColor(stack, discColor, EtchedMusicDiscItem.getLabelPrimaryColor(disc), EtchedMusicDiscItem.getLabelSecondaryColor(disc));
            EtchedMusicDiscItem.setPattern(stack, EtchedMusicDiscItem.getPattern(disc));
        } else {
            title = SimpleMusicLabelItem.getTitle(label);
            author = SimpleMusicLabelItem.getAuthor(label);
            // A plain label tints both layers with its one colour.
            int primary = label.func_77973_b() instanceof ComplexMusicLabelItem ? ComplexMusicLabelItem.getPrimaryColor(label) : MusicLabelItem.getColor(label);
            int secondary = label.func_77973_b() instanceof ComplexMusicLabelItem ? ComplexMusicLabelItem.getSecondaryColor(label) : primary;
            EtchedMusicDiscItem.setColor(stack, discColor, primary, secondary);
            // On the server labelIndex changes only through func_75140_a, which keeps it inside
            // the pattern range.
            EtchedMusicDiscItem.setPattern(stack, EtchedMusicDiscItem.LabelPattern.values()[this.labelIndex]);
        }

        // Empty label text leaves the names the source gave.
        if (this.tracks.length == 1) {
            TrackData track = this.tracks[0];
            EtchedMusicDiscItem.setMusic(stack, track.withTitle(title.isEmpty() ? track.getTitle() : title).withArtist(author.isEmpty() ? track.getArtist() : author));
        } else {
            // Several tracks keep their own names; the album is the page itself, named by the label.
            EtchedMusicDiscItem.setMusic(stack, this.tracks);
            // The album entry takes the URL, then the artist, then the title; blank label text
            // takes the first track's names.
            EtchedMusicDiscItem.setAlbum(stack, new TrackData(this.url, author.isEmpty() ? this.tracks[0].getArtist() : author, title.isEmpty() ? this.tracks[0].getTitle() : title));
        }
        return stack;
    }

    @Override
    public boolean func_75140_a(EntityPlayer player, int id) {
        // Buttons 0 to 5 choose the label pattern.
        if (id < 0 || id >= EtchedMusicDiscItem.LabelPattern.values().length) {
            return false;
        }
        this.labelIndex = id;
        this.updateResult();
        return true;
    }

    @Override
    public void func_75142_b() {
        super.func_75142_b();
        // The chosen pattern reaches the client as window property 0.
        if (this.sentLabelIndex != this.labelIndex) {
            for (IContainerListener listener : this.field_75149_d) {
                listener.func_71112_a(this, 0, this.labelIndex);
            }
            this.sentLabelIndex = this.labelIndex;
        }
    }

    @Override
    public void func_75137_b(int id, int data) {
        if (id == 0) {
            this.labelIndex = data;
        }
    }

    public int getLabelIndex() {
        return this.labelIndex;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // Usable while the block is still an etching table within 8 blocks of the player.
        return this.world.func_180495_p(this.pos).func_177230_c() == EtchedBlocks.ETCHING_TABLE && player.func_70092_e(this.pos.func_177958_n() + 0.5, this.pos.func_177956_o() + 0.5, this.pos.func_177952_p() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // Items from the player only go to the disc and label slots, never onto the output.
        return MenuQuickMove.move(this.field_75151_b, player, index, 3, (stack, start, end, reverse) -> this.func_75135_a(stack, start, start == 0 ? 2 : end, reverse));
    }

    @Override
    public void func_75134_a(EntityPlayer player) {
        super.func_75134_a(player);
        this.runner.close();
        if (this.world.field_72995_K) {
            return;
        }
        // The inputs go back to the player, or are dropped when there is no room.
        for (int i = 0; i < 2; i++) {
            ItemStack stack = this.inputs.func_70304_b(i);
            if (!stack.func_190926_b() && !player.field_71071_by.func_70441_a(stack)) {
                // func_70441_a shrinks the stack by what it placed, so only the rest is dropped.
                player.func_71019_a(stack, false);
            }
        }
    }
}
