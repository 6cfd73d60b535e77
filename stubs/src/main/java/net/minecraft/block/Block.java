// Stand-in for Minecraft 1.12.2 (net.minecraft.block): block type with state model, activation, placement, drops and redstone hooks
package net.minecraft.block;

import java.util.Random;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    public static final AxisAlignedBB field_185505_j = new AxisAlignedBB(0, 0, 0, 1, 1, 1);
    protected final BlockStateContainer field_176227_L;
    private IBlockState field_176228_M;
    protected final Material field_149764_J;
    protected SoundType field_149762_H = SoundType.field_185851_d;
    private String field_149770_b = "";

    public Block(Material material) {
        this.field_149764_J = material;
        this.field_176227_L = func_180661_e();
        func_180632_j(field_176227_L.func_177621_b());
    }

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }
    public final IBlockState func_176223_P() { return field_176228_M; }
    protected final void func_180632_j(IBlockState state) { this.field_176228_M = state; }
    public IBlockState func_176203_a(int meta) { return func_176223_P(); }
    /**
     * Returns 0 for any state. 1.12.2 throws here for a state that has properties unless a
     * subclass overrides it.
     */
    public int func_176201_c(IBlockState state) { return 0; }

    /**
     * Ignores the hardness and returns this. 1.12.2 stores the value and uses it for break time.
     */
    public Block func_149711_c(float hardness) { return this; }

    public Block func_149672_a(SoundType sound) { this.field_149762_H = sound; return this; }
    public SoundType func_185467_w() { return field_149762_H; }
    public Block func_149663_c(String name) { this.field_149770_b = name; return this; }
    public String func_149739_a() { return "tile." + field_149770_b; }
    /**
     * Ignores the tab, whereas 1.12.2 records it as the block's creative tab.
     */
    public Block func_149647_a(CreativeTabs tab) { return this; }

    public EnumBlockRenderType func_149645_b(IBlockState state) { return EnumBlockRenderType.MODEL; }
    public boolean func_149662_c(IBlockState state) { return true; }
    public boolean func_149686_d(IBlockState state) { return true; }
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) { return field_185505_j; }
    public IBlockState func_185499_a(IBlockState state, Rotation rot) { return state; }
    public IBlockState func_185471_a(IBlockState state, Mirror mirror) { return state; }
    public void func_180655_c(IBlockState state, World world, BlockPos pos, Random rand) { }
    public boolean func_149740_M(IBlockState state) { return false; }
    public int func_180641_l(IBlockState state, World world, BlockPos pos) { return 0; }

    public boolean func_180639_a(World world, BlockPos pos, IBlockState state, EntityPlayer player, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) { return false; }
    public boolean isReplaceable(IBlockAccess world, BlockPos pos) { return field_149764_J.func_76222_j(); }
    public IBlockState func_180642_a(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer) { return func_176203_a(meta); }
    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) { return func_180642_a(world, pos, facing, hitX, hitY, hitZ, meta, placer); }
    public void func_180633_a(World world, BlockPos pos, IBlockState state, EntityLivingBase placer, ItemStack stack) { }
    public void func_189540_a(IBlockState state, World world, BlockPos pos, Block neighbor, BlockPos fromPos) { }
    public void func_180663_b(World world, BlockPos pos, IBlockState state) { if (hasTileEntity(state)) world.func_175713_t(pos); }

    public boolean hasTileEntity(IBlockState state) { return this instanceof ITileEntityProvider; }
    public TileEntity createTileEntity(World world, IBlockState state) { return this instanceof ITileEntityProvider p ? p.func_149915_a(world, func_176201_c(state)) : null; }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) { return Item.func_150898_a(this); }
    public int func_180651_a(IBlockState state) { return 0; }
    public void func_176226_b(World world, BlockPos pos, IBlockState state, int fortune) {
        Item item = func_180660_a(state, world.field_73012_v, fortune);
        if (item != net.minecraft.init.Items.field_190931_a) func_180635_a(world, pos, new ItemStack(item, 1, func_180651_a(state)));
    }
    public static void func_180635_a(World world, BlockPos pos, ItemStack stack) {
        if (world.field_72995_K || stack.func_190926_b() || !world.func_82736_K().func_82766_b("doTileDrops")) return;
        // Spawns at the exact block centre. 1.12.2 adds a random offset of 0.25 to 0.75 on each
        // axis.
        EntityItem e = new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, stack);
        e.func_174869_p();
        world.func_72838_d(e);
    }
    public void func_176208_a(World world, BlockPos pos, IBlockState state, EntityPlayer player) { }
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        Item item = Item.func_150898_a(this);
        return item == net.minecraft.init.Items.field_190931_a ? ItemStack.field_190927_a : new ItemStack(item, 1, func_180651_a(state));
    }
    public String toString() { return "Block{" + getRegistryName() + "}"; }
}
