// Stand-in for Minecraft 1.12.2 (net.minecraft.init): the vanilla blocks the code names
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.BlockJukebox;
import net.minecraft.block.BlockRailBase;
import net.minecraft.block.BlockRailPowered;
import net.minecraft.block.material.Material;

public class Blocks {
    public static final Block field_150350_a = reg("air", new Block(Material.field_151579_a));
    /**
     * The note block is a plain Block and the rail a concrete BlockRailBase here, whereas vanilla
     * uses BlockNote and BlockRail.
     */
    public static final Block field_150323_B = reg("noteblock", new Block(Material.field_151575_d));
    public static final Block field_150448_aq = reg("rail", new BlockRailBase());
    public static final Block field_150318_D = reg("golden_rail", new BlockRailPowered());
    public static final Block field_150408_cc = reg("activator_rail", new BlockRailPowered());
    public static final BlockJukebox field_150421_aI = reg("jukebox", new BlockJukebox());

    private static <T extends Block> T reg(String name, T block) {
        block.setRegistryName("minecraft", name).func_149663_c(name);
        Bootstrap.BLOCKS.add(block);
        return block;
    }
}
