// Stand-in for Minecraft 1.12.2 (net.minecraft.init): makes the vanilla content; the loader registers these lists
package net.minecraft.init;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.block.Block;
import net.minecraft.item.Item;

public class Bootstrap {
    public static final List<Block> BLOCKS = new ArrayList<>();
    public static final List<Item> ITEMS = new ArrayList<>();
    private static boolean field_151355_a;

    public static void func_151354_b() {
        if (field_151355_a) return;
        field_151355_a = true;
        Blocks.field_150350_a.getClass();
        Items.field_190931_a.getClass();
        SoundEvents.field_187909_gi.getClass();
    }
}
