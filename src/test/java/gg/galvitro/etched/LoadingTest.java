/*
 * Boots the game once and checks that each registration is in place: blocks, items, tile entities,
 * the minecart entity, network handlers, villager trades, recipes, smelting, the GUI handler and
 * the applied mixins. It then checks the client side: the entity renderer, the item renderer and
 * models, item color layers, item property values and the resource reload listener. Private fields
 * are read through reflection, because the handler maps and listener list have no public getters.
 */
package gg.galvitro.etched;

import static org.junit.jupiter.api.Assertions.*;

import gg.galvitro.etched.client.render.entity.*;
import gg.galvitro.etched.client.render.item.*;
import gg.galvitro.etched.common.blockentity.*;
import gg.galvitro.etched.common.entity.*;
import gg.galvitro.etched.common.item.*;
import gg.galvitro.etched.common.network.*;
import gg.galvitro.etched.core.*;
import gg.galvitro.etched.core.registry.*;
import java.lang.reflect.Field;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.init.Items;
import net.minecraft.item.*;
import net.minecraft.item.crafting.FurnaceRecipes;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.ModelLoader;
import net.minecraftforge.fml.common.StandInMixins;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.registry.*;
import org.junit.jupiter.api.Test;

class LoadingTest {
    static ResourceLocation rl(String p) { return new ResourceLocation("etched", p); }

    /**
     * Reads the declared field n of class c from o; pass null for o to read a static field.
     */
    static Object field(Object o, Class<?> c, String n) throws Exception {
        Field f = c.getDeclaredField(n);
        f.setAccessible(true);
        return f.get(o);
    }

    @Test
    void bootRegistersEverything() throws Exception {
        Minecraft mc = StandInGame.start();
        for (String b : List.of("etching_table", "album_jukebox", "radio"))
            assertNotNull(ForgeRegistries.BLOCKS.getValue(rl(b)), b);
        assertSame(EtchedItems.ALBUM_COVER, ForgeRegistries.ITEMS.getValue(rl("album_cover")));
        assertEquals(AlbumJukeboxBlockEntity.class, GameRegistry.TILE_ENTITIES.get(rl("album_jukebox")));
        assertEquals(RadioBlockEntity.class, GameRegistry.TILE_ENTITIES.get(rl("radio")));
        assertEquals(MinecartJukebox.class, ForgeRegistries.ENTITIES.getValue(rl("jukebox_minecart")).getEntityClass());
        // The network channel must hold exactly 6 client handlers and 3 server handlers, so adding
        // a message means changing these counts.
        Object ch = field(null, EtchedMessages.class, "CHANNEL");
        assertEquals(6, ((Map<?, ?>) field(ch, ch.getClass(), "clientHandlers")).size());
        assertEquals(3, ((Map<?, ?>) field(ch, ch.getClass(), "serverHandlers")).size());
        assertNotNull(ForgeRegistries.VILLAGER_PROFESSIONS.getValue(rl("bard")).getCareer(0).getTrades(0));
        for (String r : List.of("merge_music_label", "dye_music_label", "music_disc_cloning"))
            assertTrue(ForgeRegistries.RECIPES.containsKey(rl(r)), r);
        // The vanilla record item Items.field_151096_cd must smelt to the blank music disc.
        assertSame(EtchedItems.BLANK_MUSIC_DISC, FurnaceRecipes.func_77602_a().func_151395_a(new ItemStack(Items.field_151096_cd)).func_77973_b());
        assertSame(Etched.PROXY, NetworkRegistry.INSTANCE.getGuiHandler(Etched.INSTANCE));
        // The game is SRG-named: each injection finds its target through the mixin refmap.
        assertEquals(List.of("slotClick -> Container.func_184996_a", "onLivingUpdate -> EntityParrot.func_70636_d", "setRotationAngles -> ModelBiped.func_78087_a", "stopAllSounds -> SoundManager.func_148614_c"), StandInMixins.applied());

        assertInstanceOf(JukeboxMinecartRenderer.class, mc.func_175598_ae().field_78729_o.get(MinecartJukebox.class));
        assertSame(AlbumCoverItemRenderer.INSTANCE, EtchedItems.ALBUM_COVER.getTileEntityItemStackRenderer());
        ModelManager models = mc.func_175603_A();
        // The album cover's inventory model must return true from func_188618_c.
        assertTrue(models.func_174953_a(ModelLoader.getInventoryLocation(EtchedItems.ALBUM_COVER, 0)).func_188618_c());
        // Every item in the etched namespace must have an inventory model other than MISSING, so
        // an item added without a model fails here with its name.
        for (Item item : ForgeRegistries.ITEMS.getValuesCollection())
            if (item.getRegistryName().func_110624_b().equals("etched"))
                assertNotSame(ModelManager.MISSING, models.func_174953_a(ModelLoader.getInventoryLocation(item, 0)), item.getRegistryName().toString());
        assertInstanceOf(BoomboxItemModel.class, models.func_174953_a(new ModelResourceLocation(rl("boombox"), "inventory")));
        // After setColor(disc, 1, 2, 3), color layers 0, 1 and 2 must return 1, 2 and 3.
        ItemStack disc = new ItemStack(EtchedItems.ETCHED_MUSIC_DISC);
        EtchedMusicDiscItem.setColor(disc, 1, 2, 3);
        EtchedMusicDiscItem.setPattern(disc, EtchedMusicDiscItem.LabelPattern.STAR);
        for (int i = 0; i < 3; i++) assertEquals(i + 1, mc.getItemColors().func_186728_a(disc, i));
        // The STAR pattern must give a pattern property of 0.4, and a new boombox must give 0 for
        // playing.
        assertEquals(0.4F, EtchedItems.ETCHED_MUSIC_DISC.func_185045_a(rl("pattern")).func_185085_a(disc, null, null), 1e-6);
        assertEquals(0F, EtchedItems.BOOMBOX.func_185045_a(rl("playing")).func_185085_a(new ItemStack(EtchedItems.BOOMBOX), null, null));
        // AlbumCoverItemRenderer.INSTANCE must be in the listeners list of the object that
        // func_110442_L returns.
        assertTrue(((List<?>) field(mc.func_110442_L(), mc.func_110442_L().getClass(), "listeners")).contains(AlbumCoverItemRenderer.INSTANCE));
    }
}
