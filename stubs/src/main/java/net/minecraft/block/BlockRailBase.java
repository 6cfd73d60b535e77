// Stand-in for Minecraft 1.12.2 (net.minecraft.block): rails (flat, straight, no shapes)
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;

public class BlockRailBase extends Block {
    /**
     * Keeps the full-cube box, while 1.12.2 flat rails are lower.
     */
    public BlockRailBase() { super(Material.field_151594_q); }
    public static boolean func_176563_d(IBlockState state) { return state.func_177230_c() instanceof BlockRailBase; }
    public boolean func_149662_c(IBlockState state) { return false; }
    public boolean func_149686_d(IBlockState state) { return false; }
}
