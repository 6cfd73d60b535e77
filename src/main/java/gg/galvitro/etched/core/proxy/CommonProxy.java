/*
 * Side-shared proxy that registers content and builds server-side menus for the mod's GUI ids.
 * preInit has to run before init, which registers villagers, this GUI handler and a smelting
 * recipe for record items. The client hooks here do nothing (a null thread listener, an ignored
 * packet and no client screens); ClientProxy overrides them.
 */
package gg.galvitro.etched.core.proxy;

import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.common.item.AlbumCoverItem;
import gg.galvitro.etched.common.item.BoomboxItem;
import gg.galvitro.etched.common.menu.AlbumCoverMenu;
import gg.galvitro.etched.common.menu.AlbumJukeboxMenu;
import gg.galvitro.etched.common.menu.BoomboxMenu;
import gg.galvitro.etched.common.menu.EtchingMenu;
import gg.galvitro.etched.common.menu.RadioMenu;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.PacketValidator;
import gg.galvitro.etched.core.Etched;
import gg.galvitro.etched.core.registry.EtchedBlocks;
import gg.galvitro.etched.core.registry.EtchedEntities;
import gg.galvitro.etched.core.registry.EtchedItems;
import gg.galvitro.etched.core.registry.EtchedMenus;
import gg.galvitro.etched.core.registry.EtchedVillagers;

import javax.annotation.Nullable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemRecord;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IThreadListener;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import net.minecraftforge.fml.common.registry.GameRegistry;
import net.minecraftforge.oredict.OreDictionary;

public class CommonProxy implements IGuiHandler {

    /**
     * Tile entities, entities and network messages are registered before init.
     */
    public void preInit(FMLPreInitializationEvent event) {
        EtchedBlocks.registerTileEntities();
        EtchedEntities.register();
        EtchedMessages.init();
    }

    public void init(FMLInitializationEvent event) {
        EtchedVillagers.init();
        NetworkRegistry.INSTANCE.registerGuiHandler(Etched.INSTANCE, this);
        for (Item item : ForgeRegistries.ITEMS.getValuesCollection()) {
            // Each record item except the album cover, at any metadata via the wildcard, smelts
            // into one blank disc for 0.2 experience.
            if (item instanceof ItemRecord && item != EtchedItems.ALBUM_COVER)
                GameRegistry.addSmelting(new ItemStack(item, 1, OreDictionary.WILDCARD_VALUE), new ItemStack(EtchedItems.BLANK_MUSIC_DISC), 0.2F);
        }
    }

    public void postInit(FMLPostInitializationEvent event) {
    }

    public IThreadListener getClientThreadListener() {
        // Returns null on this side, so callers must not rely on it outside the client.
        return null;
    }

    public void handleClientPacket(IMessage message) {
    }

    @Nullable
    @Override
    public Object getServerGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        BlockPos pos = new BlockPos(x, y, z);
        // Block menus use x, y and z as a position and need the block at pos to be loaded and of
        // the expected type; a failed check falls through to the later ones.
        if (id == EtchedMenus.ETCHING_TABLE && world.func_175667_e(pos) && world.func_180495_p(pos).func_177230_c() == EtchedBlocks.ETCHING_TABLE)
            return new EtchingMenu(player.field_71071_by, world, pos);
        // The album jukebox check goes through PacketValidator.validBlock, which is tested against
        // AlbumJukeboxBlockEntity before the tile entity is cast.
        if (id == EtchedMenus.ALBUM_JUKEBOX && PacketValidator.validBlock(world, pos, AlbumJukeboxBlockEntity.class))
            return new AlbumJukeboxMenu(player.field_71071_by, (AlbumJukeboxBlockEntity) world.func_175625_s(pos));
        if (id == EtchedMenus.RADIO && world.func_175667_e(pos) && world.func_180495_p(pos).func_177230_c() == EtchedBlocks.RADIO)
            return new RadioMenu(world, pos);
        // For item menus, x is an inventory slot index and y and z are unused. An index outside
        // the inventory size returns null before any slot is read.
        if (!PacketValidator.validSlot(x, player.field_71071_by.func_70302_i_()))
            return null;
        ItemStack stack = player.field_71071_by.func_70301_a(x);
        // The id and the item in the slot must agree; for example, a boombox id with an album
        // cover in slot x gives null.
        if (id == EtchedMenus.BOOMBOX && stack.func_77973_b() instanceof BoomboxItem)
            return new BoomboxMenu(player.field_71071_by, x);
        if (id == EtchedMenus.ALBUM_COVER && stack.func_77973_b() instanceof AlbumCoverItem)
            return new AlbumCoverMenu(player.field_71071_by, x);
        return null;
    }

    @Nullable
    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        // Only the server-side menu exists here; ClientProxy supplies the screens.
        return null;
    }
}
