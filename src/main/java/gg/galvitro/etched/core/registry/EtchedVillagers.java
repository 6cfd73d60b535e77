/*
 * Defines a bard villager profession and its trades. Forge's registry event registers the
 * profession, while init separately builds the career and its trade levels. init uses EtchedItems
 * and EtchedBlocks, so it must run after those exist. A null check on the career makes init take
 * effect only once. Two helpers turn an item and a number into a fixed-price trade.
 */
package gg.galvitro.etched.core.registry;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.registry.VillagerRegistry;

@Mod.EventBusSubscriber(modid = "etched")
public final class EtchedVillagers {
    public static final ResourceLocation BARD = new ResourceLocation("etched", "bard");
    public static final VillagerRegistry.VillagerProfession PROFESSION = new VillagerRegistry.VillagerProfession(BARD.toString(), "etched:textures/entity/villager/profession/bard.png", "etched:textures/entity/zombie_villager/profession/bard.png");

    /**
     * Null until init first runs; once set, it stops later calls from adding the trades again.
     */
    private static VillagerRegistry.VillagerCareer career;

    private EtchedVillagers() {
    }

    @SubscribeEvent
    public static void register(RegistryEvent.Register<VillagerRegistry.VillagerProfession> event) {
        event.getRegistry().register(PROFESSION);
    }

    public static void init() {
        if (career != null) {
            return;
        }

        career = new VillagerRegistry.VillagerCareer(PROFESSION, BARD.toString());
        // Level 1 trades, each at a fixed price because the helpers pass the same minimum and
        // maximum to PriceInfo.
        career.addTrade(1,
                sells(Items.field_151096_cd, 8),
                sells(Items.field_151086_cn, 8),
                sells(Items.field_151093_ce, 8),
                sells(Item.func_150898_a(Blocks.field_150323_B), 1),
                sells(EtchedItems.MUSIC_LABEL, 4));
        career.addTrade(2,
                sells(EtchedItems.BLANK_MUSIC_DISC, 28),
                sells(Item.func_150898_a(EtchedBlocks.ETCHING_TABLE), 32));
        // Level 3 is skipped, so the career gets no new trades there.
        career.addTrade(4,
                sells(Item.func_150898_a(Blocks.field_150421_aI), 26),
                sells(EtchedItems.JUKEBOX_MINECART, 28),
                sells(Item.func_150898_a(EtchedBlocks.ALBUM_JUKEBOX), 30));
        // Here the trade runs the other way: the villager pays one emerald for 8 of the item.
        career.addTrade(5,
                buys(Items.field_151045_i, 8));
    }

    private static EntityVillager.ITradeList sells(Item item, int emeralds) {
        // The villager hands over one of the item for exactly that many emeralds; sells(x, 28)
        // always costs 28.
        return new EntityVillager.ListItemForEmeralds(new ItemStack(item), new EntityVillager.PriceInfo(emeralds, emeralds));
    }

    private static EntityVillager.ITradeList buys(Item item, int count) {
        return new EntityVillager.EmeraldForItems(item, new EntityVillager.PriceInfo(count, count));
    }
}
