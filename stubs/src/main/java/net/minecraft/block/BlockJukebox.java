// Stand-in for Minecraft 1.12.2 (net.minecraft.block): vanilla jukebox and its tile entity
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Inherits a comparator output of 0, while the 1.12.2 jukebox signals from the record it holds.
 */
public class BlockJukebox extends BlockContainer {
    public static final PropertyBool field_176432_a = PropertyBool.func_177716_a("has_record");

    public BlockJukebox() {
        super(Material.field_151575_d);
        func_180632_j(field_176227_L.func_177621_b().func_177226_a(field_176432_a, false));
        func_149672_a(SoundType.field_185848_a);
    }

    @Override
    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        if (!state.func_177229_b(field_176432_a)) return false;
        func_180678_e(world, pos, state);
        state = state.func_177226_a(field_176432_a, false);
        world.func_180501_a(pos, state, 2);
        return true;
    }

    public void func_176431_a(World world, BlockPos pos, IBlockState state, ItemStack record) {
        TileEntity te = world.func_175625_s(pos);
        if (te instanceof TileEntityJukebox j) {
            ItemStack copy = record.func_77946_l();
            copy.func_190920_e(1);
            j.func_145857_a(copy);
            world.func_180501_a(pos, state.func_177226_a(field_176432_a, true), 2);
        }
    }

    private void func_180678_e(World world, BlockPos pos, IBlockState state) {
        if (world.field_72995_K || !(world.func_175625_s(pos) instanceof TileEntityJukebox j)) return;
        ItemStack record = j.func_145856_a();
        if (record.func_190926_b()) return;
        world.func_175718_b(1010, pos, 0);
        j.func_145857_a(ItemStack.field_190927_a);
        // Drops at a fixed spot above the centre, where 1.12.2 adds a random offset.
        EntityItem e = new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 1.01, pos.func_177952_p() + 0.5, record.func_77946_l());
        e.func_174869_p();
        world.func_72838_d(e);
    }

    public void func_180663_b(World world, BlockPos pos, IBlockState state) { func_180678_e(world, pos, state); super.func_180663_b(world, pos, state); }
    public TileEntity func_149915_a(World world, int meta) { return new TileEntityJukebox(); }
    public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }
    public IBlockState func_176203_a(int meta) { return func_176223_P().func_177226_a(field_176432_a, meta > 0); }
    public int func_176201_c(IBlockState state) { return state.func_177229_b(field_176432_a) ? 1 : 0; }
    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this, field_176432_a); }

    /**
     * Keeps the record in memory only, while 1.12.2 saves and loads it through NBT.
     */
    public static class TileEntityJukebox extends TileEntity {
        private ItemStack record = ItemStack.field_190927_a;

        public ItemStack func_145856_a() { return record; }
        public void func_145857_a(ItemStack stack) { record = stack; func_70296_d(); }
    }
}
