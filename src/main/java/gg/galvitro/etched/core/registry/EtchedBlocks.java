/*
 * Builds the three block singletons when the class loads, naming each and putting it in one
 * creative tab through block(), and hands them to Forge when the block registry event fires.
 * registerTileEntities is not an event handler: it binds the album jukebox and radio tile entity
 * classes to ids under the "etched" domain only when something calls it.
 */
package gg.galvitro.etched.core.registry;

import gg.galvitro.etched.common.block.AlbumJukeboxBlock;
import gg.galvitro.etched.common.block.EtchingTableBlock;
import gg.galvitro.etched.common.block.RadioBlock;
import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.common.blockentity.RadioBlockEntity;

import net.minecraft.block.Block;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.GameRegistry;

@Mod.EventBusSubscriber(modid = "etched")
public final class EtchedBlocks {
    public static final Block ETCHING_TABLE = block(new EtchingTableBlock(), "etching_table");
    public static final Block ALBUM_JUKEBOX = block(new AlbumJukeboxBlock(), "album_jukebox");
    public static final Block RADIO = block(new RadioBlock(), "radio");

    private EtchedBlocks() {
    }

    @SubscribeEvent
    public static void register(RegistryEvent.Register<Block> event) {
        // The ItemBlocks in EtchedItems wrap these same instances, so registering fresh copies
        // here would leave those items pointing at blocks that never reached the registry.
        event.getRegistry().registerAll(ETCHING_TABLE, ALBUM_JUKEBOX, RADIO);
    }

    public static void registerTileEntities() {
        // The ids repeat the block names, so each tile entity shares its id path with the block
        // that holds it.
        GameRegistry.registerTileEntity(AlbumJukeboxBlockEntity.class, new ResourceLocation("etched", "album_jukebox"));
        GameRegistry.registerTileEntity(RadioBlockEntity.class, new ResourceLocation("etched", "radio"));
    }

    /**
     * Registry name "etched:<name>" and translation key "tile.etched.<name>".
     */
    private static Block block(Block block, String name) {
        // Each setter in the chain returns the same block, so the static field receives the fully
        // configured instance.
        return block.setRegistryName("etched", name).func_149663_c("etched." + name).func_149647_a(CreativeTabs.field_78031_c);
    }
}
