/*
 * Defines a wooden block whose state holds a horizontal facing, a powered flag and a has-record
 * flag, backed by an AlbumJukeboxBlockEntity created for each placed block. Clicks on the server
 * open the album jukebox GUI, and neighbour changes keep POWERED in step with the world. Breaking
 * drops the block entity's inventory. On the client, note particles appear only while the block
 * entity reports a playing index and SoundTracker reports an active sound at this position. All
 * three properties are packed into the four metadata bits.
 */
package gg.galvitro.etched.common.block;

import gg.galvitro.etched.api.sound.SoundTracker;
import gg.galvitro.etched.common.blockentity.AlbumJukeboxBlockEntity;
import gg.galvitro.etched.core.Etched;
import gg.galvitro.etched.core.EtchedConfig;
import gg.galvitro.etched.core.registry.EtchedMenus;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyDirection;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.InventoryHelper;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumBlockRenderType;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.EnumParticleTypes;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.fml.relauncher.SideOnly;

public class AlbumJukeboxBlock extends BlockContainer {

    /**
     * FACING is limited to the four horizontal directions, so it fits in two metadata bits.
     */
    public static final PropertyDirection FACING = PropertyDirection.func_177712_a("facing", EnumFacing.Plane.HORIZONTAL);
    public static final PropertyBool POWERED = PropertyBool.func_177716_a("powered");
    public static final PropertyBool HAS_RECORD = PropertyBool.func_177716_a("has_record");

    public AlbumJukeboxBlock() {
        super(Material.field_151575_d);
        this.func_149711_c(2.0F);
        this.func_149672_a(Blocks.field_150421_aI.func_185467_w());
        // The default state faces NORTH, unpowered, with no record; placement overrides facing and
        // power but leaves HAS_RECORD false.
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(FACING, EnumFacing.NORTH).func_177226_a(POWERED, false).func_177226_a(HAS_RECORD, false));
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // The GUI is opened only on the server, but true is returned on both sides so the click
        // counts as handled either way.
        if (!worldIn.field_72995_K) {
            playerIn.openGui(Etched.INSTANCE, EtchedMenus.ALBUM_JUKEBOX, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_180655_c(IBlockState state, World worldIn, BlockPos pos, Random rand) {
        // The config flag and the world check on the position directly above come first; only
        // after both pass is the block entity looked up.
        if (!EtchedConfig.showNotes || !worldIn.func_175623_d(pos.func_177984_a())) {
            return;
        }

        TileEntity blockEntity = worldIn.func_175625_s(pos);
        // A negative playing index means nothing is selected, so no notes are shown; the
        // SoundTracker check stops notes once the sound itself has ended.
        if (!(blockEntity instanceof AlbumJukeboxBlockEntity) || ((AlbumJukeboxBlockEntity) blockEntity).getPlayingIndex() < 0 || !SoundTracker.isBlockSoundActive(pos)) {
            return;
        }
        // The particle spawns at the horizontal centre, 1.2 above the block's base; the first
        // velocity argument is nextInt(25)/24, a value from 0 to 1 in 25 steps, e.g. 12 gives 0.5.
        worldIn.func_175688_a(EnumParticleTypes.NOTE, pos.func_177958_n() + 0.5D, pos.func_177956_o() + 1.2D, pos.func_177952_p() + 0.5D, rand.nextInt(25) / 24.0D, 0.0D, 0.0D);
    }

    public IBlockState getStateForPlacement(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
        // POWERED starts from the world's power check at pos, so a block placed beside a live
        // signal is already correct without waiting for a neighbour update.
        return this.func_176223_P().func_177226_a(FACING, placer.func_174811_aO().func_176734_d()).func_177226_a(POWERED, worldIn.func_175640_z(pos));
    }

    @Override
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
        if (!worldIn.field_72995_K) {
            // This runs only on the server, and it writes only when the stored POWERED differs
            // from the world check, so repeated updates with unchanged power do nothing.
            boolean powered = state.func_177229_b(POWERED);
            if (powered != worldIn.func_175640_z(pos)) {
                // The new state is written with flag 2, then func_184138_a is handed the old state
                // and the state read back from the world.
                worldIn.func_180501_a(pos, state.func_177226_a(POWERED, !powered), 2);
                worldIn.func_184138_a(pos, state, worldIn.func_180495_p(pos), 3);
            }
        }
    }

    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
        // The inventory is dropped before super runs because the contents are read from the block
        // entity looked up here.
        TileEntity blockEntity = worldIn.func_175625_s(pos);
        if (blockEntity instanceof IInventory) {
            InventoryHelper.func_180175_a(worldIn, pos, (IInventory) blockEntity);
            worldIn.func_175666_e(pos, this);
        }
        // World event 1010 is fired on every break, whether or not an inventory block entity was
        // found.
        worldIn.func_175718_b(1010, pos, 0);
        super.func_180663_b(worldIn, pos, state);
    }

    @Override
    public boolean func_149740_M(IBlockState state) {
        return true;
    }

    @Override
    public int func_180641_l(IBlockState blockState, World worldIn, BlockPos pos) {
        // The signal comes from Container.func_94526_b over the block entity's inventory; a
        // missing or non-inventory block entity gives 0.
        TileEntity blockEntity = worldIn.func_175625_s(pos);
        if (blockEntity instanceof IInventory) {
            return Container.func_94526_b((IInventory) blockEntity);
        }
        return 0;
    }

    @Override
    public IBlockState func_185499_a(IBlockState state, Rotation rot) {
        // Rotation turns only FACING; POWERED and HAS_RECORD carry over unchanged.
        return state.func_177226_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
    }

    @Override
    public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
        return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
    }

    @Override
    public TileEntity func_149915_a(World worldIn, int meta) {
        return new AlbumJukeboxBlockEntity();
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, FACING, POWERED, HAS_RECORD);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Bits 0-1 pick the horizontal facing, bit value 4 is POWERED and 8 is HAS_RECORD; e.g.
        // meta 13 = 8+4+1 gives facing index 1, powered, with a record.
        return this.func_176223_P().func_177226_a(FACING, EnumFacing.func_176731_b(meta & 3)).func_177226_a(POWERED, (meta & 4) != 0).func_177226_a(HAS_RECORD, (meta & 8) != 0);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // This is the inverse of the decoding above, so each of the 16 states maps to exactly one
        // metadata value and back.
        return state.func_177229_b(FACING).func_176736_b() | (state.func_177229_b(POWERED) ? 4 : 0) | (state.func_177229_b(HAS_RECORD) ? 8 : 0);
    }
}
