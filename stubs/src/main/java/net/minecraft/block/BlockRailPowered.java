// Stand-in for Minecraft 1.12.2 (net.minecraft.block): powered and activator rails (POWERED follows redstone)
package net.minecraft.block;

import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class BlockRailPowered extends BlockRailBase {
    public static final PropertyBool field_176569_M = PropertyBool.func_177716_a("powered");

    public BlockRailPowered() { func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176569_M, false)); }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176569_M); }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176569_M, (meta & 8) != 0); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176569_M) ? 8 : 0; }
    /**
     * Checks only this rail's own redstone power. 1.12.2 also passes power along up to 8 connected
     * powered rails.
     */
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block neighbor, BlockPos fromPos) {
        boolean powered = world.func_175640_z(pos);
        if (!world.field_72995_K && powered != state.func_177229_b(field_176569_M)) world.func_180501_a(pos, state.func_177226_a(field_176569_M, powered), 3);
    }
}
