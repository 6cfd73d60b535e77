// Stand-in for Minecraft 1.12.2 (net.minecraft.init): the vanilla items the code names (records with their sound events)
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemRecord;
import net.minecraft.util.SoundEvent;

public class Items {
    public static final Item field_190931_a = reg("air", new ItemBlock(Blocks.field_150350_a));
    public static final Item field_151045_i = reg("diamond", new Item());
    public static final Item field_151166_bC = reg("emerald", new Item());
    /**
     * Dye, cake and minecart are plain Items here, not vanilla's dye, block-placing cake and
     * minecart item classes. The subtype flag set on dye is also dropped by this stub's Item.
     */
    public static final Item field_151100_aR = reg("dye", new Item().func_77627_a(true));
    public static final Item field_151105_aU = reg("cake", new Item().func_77625_d(1));
    public static final Item field_151143_au = reg("minecart", new Item().func_77625_d(1));
    public static final Item field_151096_cd = record("13");
    public static final Item field_151093_ce = record("cat");
    public static final Item field_151086_cn = record("11");

    static {
        for (Block b : new Block[]{Blocks.field_150323_B, Blocks.field_150448_aq, Blocks.field_150318_D, Blocks.field_150408_cc, Blocks.field_150421_aI})
            reg(b.getRegistryName().func_110623_a(), new ItemBlock(b));
    }

    private static Item record(String name) {
        return reg("record_" + name, new ItemRecord(name, SoundEvent.register("record." + name)) { });
    }

    private static Item reg(String name, Item item) {
        item.setRegistryName("minecraft", name).func_77655_b(name);
        Bootstrap.ITEMS.add(item);
        return item;
    }
}
