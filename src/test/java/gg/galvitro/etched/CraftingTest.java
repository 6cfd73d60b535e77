package gg.galvitro.etched;

import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.common.item.*;
import gg.galvitro.etched.core.registry.EtchedItems;
import net.minecraft.client.main.Main;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.*;
import net.minecraft.item.crafting.*;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import org.junit.jupiter.api.Test;

/**
 * Checks furnace output for every record item and the three special crafting recipes: merging
 * labels, dyeing a label and cloning an etched disc. match fills the shared 3x3 grid and searches
 * the recipe registry, while craft builds the result from that same grid, so craft only works
 * right after match has run. The tests cover both matching inputs and input sets that no recipe
 * may accept.
 */
class CraftingTest {
    /**
     * Shared grid written by match and read afterwards by craft and the tests. It is replaced on
     * every match call.
     */
    InventoryCrafting inv;

    /**
     * Places input i at grid index i*2 (0, 2, 4, 6, 8), so at most five inputs fit and none of
     * them touch each other. Returns the first registered recipe that matches, or null if none
     * does.
     */
    IRecipe match(ItemStack... in) {
        inv = new InventoryCrafting(null, 3, 3);
        for (int i = 0; i < in.length; i++)
            inv.func_70299_a(i * 2, in[i]);
        return ForgeRegistries.RECIPES.getValuesCollection().stream().filter(r -> r.func_77569_a(inv, Main.serverWorld())).findFirst().orElse(null);
    }

    /**
     * Gives the empty stack when no recipe matches; otherwise it builds the output from the grid
     * that match just filled.
     */
    ItemStack craft(ItemStack... in) {
        IRecipe r = match(in);
        return r == null ? ItemStack.field_190927_a : r.func_77572_b(inv);
    }

    /**
     * A negative color skips setColor, so the label has no color set, as the dye case needs.
     */
    static ItemStack label(int color, String title) {
        ItemStack s = new ItemStack(EtchedItems.MUSIC_LABEL);
        if (color >= 0)
            MusicLabelItem.setColor(s, color);
        SimpleMusicLabelItem.setTitle(s, title);
        return s;
    }

    @Test
    void smeltRecords() {
        StandInGame.start();
        int records = 0;
        for (Item item : ForgeRegistries.ITEMS.getValuesCollection())
            if (item instanceof ItemRecord) {
                // Every ItemRecord must smelt to the blank disc, except the album cover, which
                // must give Items.field_190931_a. More than three records must be checked, so the
                // loop cannot pass with almost nothing found.
                ItemStack out = FurnaceRecipes.func_77602_a().func_151395_a(new ItemStack(item));
                assertEquals(item == EtchedItems.ALBUM_COVER ? Items.field_190931_a : EtchedItems.BLANK_MUSIC_DISC, out.func_77973_b(), item.toString());
                records++;
            }
        assertTrue(records > 3);
    }

    @Test
    void specialRecipes() {
        StandInGame.start();
        // Two simple labels merge into a complex label: the first label's color becomes the
        // primary color, the second's becomes the secondary color, and the non-empty title "Song"
        // from the second label is kept.
        ItemStack merged = craft(label(0xFF0000, ""), label(0x0000FF, "Song"));
        assertEquals(EtchedItems.COMPLEX_MUSIC_LABEL, merged.func_77973_b());
        assertEquals(0xFF0000, ComplexMusicLabelItem.getPrimaryColor(merged));
        assertEquals(0x0000FF, ComplexMusicLabelItem.getSecondaryColor(merged));
        assertEquals("Song", SimpleMusicLabelItem.getTitle(merged));
        // Three labels must match no recipe at all, so merging accepts exactly two.
        assertNull(match(label(1, ""), label(2, ""), label(3, "")));

        // An uncolored label with the dye item of damage 1 must take EnumDyeColor.RED's
        // func_193350_e value and keep the title "A". A label on its own must match no recipe.
        ItemStack dyed = craft(label(-1, "A"), new ItemStack(Items.field_151100_aR, 1, 1));
        assertEquals(EnumDyeColor.RED.func_193350_e(), MusicLabelItem.getColor(dyed));
        assertEquals("A", SimpleMusicLabelItem.getTitle(dyed));
        assertNull(match(label(0xFF0000, "")));

        ItemStack disc = new ItemStack(EtchedItems.ETCHED_MUSIC_DISC);
        EtchedMusicDiscItem.setMusic(disc, new TrackData("https://a.b/c.ogg", "Me", "C"));
        // The copy must equal the source disc, and the first stack that func_179532_b returns for
        // the same grid must also equal the source.
        ItemStack copy = craft(disc, new ItemStack(EtchedItems.BLANK_MUSIC_DISC));
        assertTrue(ItemStack.func_77989_b(disc, copy));
        assertTrue(ItemStack.func_77989_b(disc, match(disc, new ItemStack(EtchedItems.BLANK_MUSIC_DISC)).func_179532_b(inv).get(0)));
        // An etched disc with no music set must not match the cloning recipe.
        assertNull(match(new ItemStack(EtchedItems.ETCHED_MUSIC_DISC), new ItemStack(EtchedItems.BLANK_MUSIC_DISC)));
    }
}
