/*
 * Builds every item instance once when the class loads and hands them, plus three special recipes,
 * to Forge when the matching registry events fire. Plain items pass through item(), which gives
 * the registry name, translation key and creative tab. Block items pass through blockItem(), which
 * wraps a block from EtchedBlocks. Because the block items read EtchedBlocks fields, loading this
 * class initialises EtchedBlocks first, so every wrapped block exists before its item is built.
 */
package gg.galvitro.etched.core.registry;

import gg.galvitro.etched.common.item.AlbumCoverItem;
import gg.galvitro.etched.common.item.BlankMusicDiscItem;
import gg.galvitro.etched.common.item.BoomboxItem;
import gg.galvitro.etched.common.item.ComplexMusicLabelItem;
import gg.galvitro.etched.common.item.EtchedMusicDiscItem;
import gg.galvitro.etched.common.item.JukeboxMinecartItem;
import gg.galvitro.etched.common.item.MusicLabelItem;
import gg.galvitro.etched.common.recipe.DyeMusicLabelRecipe;
import gg.galvitro.etched.common.recipe.MergeMusicLabelRecipe;
import gg.galvitro.etched.common.recipe.MusicDiscCloningRecipe;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

@Mod.EventBusSubscriber(modid = "etched")
public final class EtchedItems {
    /**
     * Each plain item is stamped once here at class load; the fields are final, so the registry
     * always receives these exact instances.
     */
    public static final Item MUSIC_LABEL = item(new MusicLabelItem(), "music_label");
    public static final Item COMPLEX_MUSIC_LABEL = item(new ComplexMusicLabelItem(), "complex_music_label");
    public static final Item BLANK_MUSIC_DISC = item(new BlankMusicDiscItem(), "blank_music_disc");
    public static final Item ETCHED_MUSIC_DISC = item(new EtchedMusicDiscItem(), "etched_music_disc");
    public static final Item JUKEBOX_MINECART = item(new JukeboxMinecartItem(), "jukebox_minecart");
    public static final Item BOOMBOX = item(new BoomboxItem(), "boombox");
    public static final Item ALBUM_COVER = item(new AlbumCoverItem(), "album_cover");

    /**
     * Touching EtchedBlocks here triggers its static setup, so the block passed in is never null.
     */
    public static final Item ETCHING_TABLE = blockItem(EtchedBlocks.ETCHING_TABLE, "etching_table");
    public static final Item ALBUM_JUKEBOX = blockItem(EtchedBlocks.ALBUM_JUKEBOX, "album_jukebox");
    /**
     * Places the same radio block; RadioBlock sees this item in the placer's hand and sets PORTAL.
     * Its name comes from its own key instead of the block's. Made and registered before RADIO,
     * since the last item made for a block becomes Item.getItemFromBlock(block).
     */
    public static final Item PORTAL_RADIO = item(new ItemBlock(EtchedBlocks.RADIO) {
        @Override
        public String func_77667_c(ItemStack stack) {
            // The key is fixed, so every portal radio stack shows the same name whatever data it
            // carries.
            return "tile.etched.portal_radio";
        }
    }, "portal_radio");
    public static final Item RADIO = blockItem(EtchedBlocks.RADIO, "radio");

    private EtchedItems() {
    }

    @SubscribeEvent
    public static void register(RegistryEvent.Register<Item> event) {
        // The list holds all eleven item fields above; a field left out would be built but never
        // registered.
        event.getRegistry().registerAll(MUSIC_LABEL, COMPLEX_MUSIC_LABEL, BLANK_MUSIC_DISC, ETCHED_MUSIC_DISC,
                JUKEBOX_MINECART, BOOMBOX, ALBUM_COVER, PORTAL_RADIO, ETCHING_TABLE, ALBUM_JUKEBOX, RADIO);
    }

    @SubscribeEvent
    public static void registerRecipes(RegistryEvent.Register<IRecipe> event) {
        // Recipe names come from EtchedRecipes; each recipe object is created only when the event
        // fires rather than held in a field.
        event.getRegistry().registerAll(
                new MergeMusicLabelRecipe().setRegistryName(EtchedRecipes.MERGE_MUSIC_LABEL),
                new DyeMusicLabelRecipe().setRegistryName(EtchedRecipes.DYE_MUSIC_LABEL),
                new MusicDiscCloningRecipe().setRegistryName(EtchedRecipes.MUSIC_DISC_CLONING));
    }

    /**
     * Registry name "etched:<name>" and translation key "item.etched.<name>".
     */
    private static Item item(Item item, String name) {
        return item.setRegistryName("etched", name).func_77655_b("etched." + name).func_77637_a(CreativeTabs.field_78026_f);
    }

    /**
     * Block items keep the registry name of their block and show its name.
     */
    private static Item blockItem(Block block, String name) {
        // Only a registry name is set here, so the item relies on ItemBlock's own handling of the
        // block for its name and tab.
        return new ItemBlock(block).setRegistryName("etched", name);
    }
}
