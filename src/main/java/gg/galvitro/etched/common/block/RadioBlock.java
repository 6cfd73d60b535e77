/*
 * Defines a small wooden block, backed by a RadioBlockEntity, whose state holds a 16-step
 * rotation, a powered flag and a portal flag. Using one specific item on a non-portal radio turns
 * it into a portal radio, storing the flag both in the block state and on the block entity. Any
 * other click opens the radio GUI on the server and sends that player the entity's URL. Drops and
 * pick results follow the portal flag, neighbour changes keep POWERED in step with the world, and
 * breaking clears the block entity. Only ROTATION is stored in metadata.
 */
package gg.galvitro.etched.common.block;

import gg.galvitro.etched.common.blockentity.RadioBlockEntity;
import gg.galvitro.etched.common.network.EtchedMessages;
import gg.galvitro.etched.common.network.play.ClientboundSetUrlPacket;
import gg.galvitro.etched.core.Etched;
import gg.galvitro.etched.core.registry.EtchedItems;
import gg.galvitro.etched.core.registry.EtchedMenus;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.properties.PropertyBool;
import net.minecraft.block.properties.PropertyInteger;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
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
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

public class RadioBlock extends BlockContainer {

    /**
     * ROTATION counts sixteenths of a full turn, 22.5 degrees each, so 0, 4, 8 and 12 are the
     * axis-aligned values.
     */
    public static final PropertyInteger ROTATION = PropertyInteger.func_177719_a("rotation", 0, 15);
    public static final PropertyBool POWERED = PropertyBool.func_177716_a("powered");
    public static final PropertyBool PORTAL = PropertyBool.func_177716_a("portal");

    /**
     * Half a block tall, narrow in x (0.3125 to 0.6875) and long in z (0.125 to 0.875); used for
     * rotations 4 and 12.
     */
    private static final AxisAlignedBB X_SHAPE = new AxisAlignedBB(0.3125, 0.0D, 0.125D, 0.6875D, 0.5D, 0.875D);
    /**
     * The same box turned a quarter, long in x and narrow in z; used for rotations 0 and 8.
     */
    private static final AxisAlignedBB Z_SHAPE = new AxisAlignedBB(0.125D, 0.0D, 0.3125D, 0.875D, 0.5D, 0.6875D);
    /**
     * A square box from 0.1875 to 0.8125, used for the twelve rotations that are not multiples of
     * 4.
     */
    private static final AxisAlignedBB ROTATED_SHAPE = new AxisAlignedBB(0.1875D, 0.0D, 0.1875D, 0.8125D, 0.5D, 0.8125D);

    public RadioBlock() {
        super(Material.field_151575_d);
        this.func_149711_c(2.0F);
        this.func_149672_a(SoundType.field_185848_a);
        this.func_180632_j(this.field_176227_L.func_177621_b().func_177226_a(ROTATION, 0).func_177226_a(POWERED, false).func_177226_a(PORTAL, false));
    }

    @Override
    public EnumBlockRenderType func_149645_b(IBlockState state) {
        return EnumBlockRenderType.MODEL;
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing side, float hitX, float hitY, float hitZ) {
        ItemStack stack = playerIn.func_184586_b(hand);
        // The block entity may be absent or of another type; in that case it is null, and the
        // later steps check for it or fall back.
        RadioBlockEntity blockEntity = worldIn.func_175625_s(pos) instanceof RadioBlockEntity ? (RadioBlockEntity) worldIn.func_175625_s(pos) : null;
        // The conversion applies only while PORTAL is false, so clicking a portal radio with the
        // item opens the GUI instead.
        if (stack.func_77973_b() == Items.field_151105_aU && !state.func_177229_b(PORTAL)) {
            if (!worldIn.field_72995_K) {
                // One item is used up unless the player's field_75098_d capability flag is set.
                if (!playerIn.field_71075_bZ.field_75098_d) {
                    stack.func_190918_g(1);
                }
                // PORTAL is set in the block state with flag 3 and copied onto the block entity,
                // which getPickBlock also consults.
                worldIn.func_180501_a(pos, state.func_177226_a(PORTAL, true), 3);
                if (blockEntity != null) {
                    blockEntity.setPortal(true);
                }
            }
            return true;
        }

        if (!worldIn.field_72995_K) {
            playerIn.openGui(Etched.INSTANCE, EtchedMenus.RADIO, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
            // The cast to EntityPlayerMP is reached only on the server; with no radio block entity
            // the packet carries an empty URL.
            EtchedMessages.sendTo(new ClientboundSetUrlPacket(blockEntity == null ? "" : blockEntity.getUrl()), (EntityPlayerMP) playerIn);
        }
        return true;
    }

    public IBlockState getStateForPlacement(World worldIn, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ, int meta, EntityLivingBase placer, EnumHand hand) {
        // Yaw plus 180 is turned into sixteenths: yaw 0 gives 8, yaw 90 gives 12, and yaw 180
        // gives 16, which & 15 wraps to 0; adding 0.5 before flooring rounds to the nearest step.
        float steps = (placer.field_70177_z + 180.0F) * 16.0F / 360.0F;
        int rotation = (MathHelper.func_76128_c(steps + 0.5D) & 15);
        return this.func_176223_P().func_177226_a(ROTATION, rotation)
                .func_177226_a(POWERED, worldIn.func_175640_z(pos))
                .func_177226_a(PORTAL, placer.func_184586_b(hand).func_77973_b() == EtchedItems.PORTAL_RADIO);
    }

    public Item func_180660_a(IBlockState state, Random rand, int fortune) {
        // The dropped item follows the PORTAL state property alone, not the block entity's flag.
        return state.func_177229_b(PORTAL) ? EtchedItems.PORTAL_RADIO : EtchedItems.RADIO;
    }

    @Override
    public void func_189540_a(IBlockState state, World worldIn, BlockPos pos, Block blockIn, BlockPos fromPos) {
        if (!worldIn.field_72995_K) {
            // This runs only on the server and writes only when the stored POWERED differs from
            // the world check, then passes the old and re-read states to func_184138_a.
            boolean powered = state.func_177229_b(POWERED);
            if (powered != worldIn.func_175640_z(pos)) {
                worldIn.func_180501_a(pos, state.func_177226_a(POWERED, !powered), 2);
                worldIn.func_184138_a(pos, state, worldIn.func_180495_p(pos), 3);
            }
        }
    }

    @Override
    public void func_180663_b(World worldIn, BlockPos pos, IBlockState state) {
        TileEntity blockEntity = worldIn.func_175625_s(pos);
        if (blockEntity instanceof RadioBlockEntity) {
            RadioBlockEntity radio = (RadioBlockEntity) blockEntity;
            // Event 1010 fires only if the radio was playing; clear runs either way, before super,
            // while the block entity is still reachable.
            if (radio.isPlaying()) {
                worldIn.func_175718_b(1010, pos, 0);
            }
            radio.clear();
        }
        super.func_180663_b(worldIn, pos, state);
    }

    @Override
    public AxisAlignedBB func_185496_a(IBlockState state, IBlockAccess source, BlockPos pos) {
        int rotation = state.func_177229_b(ROTATION);
        // Opposite directions share a box: 0 and 8 give Z_SHAPE, and 4 and 12 give X_SHAPE (e.g.
        // 12 % 8 = 4); every other rotation uses ROTATED_SHAPE.
        return rotation % 8 == 0 ? Z_SHAPE : rotation % 8 == 4 ? X_SHAPE : ROTATED_SHAPE;
    }

    @Override
    public boolean func_149686_d(IBlockState state) {
        return false;
    }

    @Override
    public boolean func_149662_c(IBlockState state) {
        return false;
    }

    @Override
    public IBlockState func_185499_a(IBlockState state, Rotation rot) {
        // Each quarter turn adds 4 sixteenths; e.g. rotation 14 turned CLOCKWISE_90 gives 18 & 15
        // = 2, while NONE adds 0.
        int step = rot == Rotation.CLOCKWISE_90 ? 4 : rot == Rotation.CLOCKWISE_180 ? 8 : rot == Rotation.COUNTERCLOCKWISE_90 ? 12 : 0;
        return state.func_177226_a(ROTATION, (state.func_177229_b(ROTATION) + step) & 15);
    }

    @Override
    public IBlockState func_185471_a(IBlockState state, Mirror mirrorIn) {
        int rotation = state.func_177229_b(ROTATION);
        // Front-back maps r to 16 - r (3 to 13, 0 stays 0). Left-right maps r to 8 - r, so 10
        // becomes -2 & 15 = 14.
        if (mirrorIn == Mirror.FRONT_BACK)
            rotation = (16 - rotation) & 15;
        if (mirrorIn == Mirror.LEFT_RIGHT)
            rotation = (8 - rotation) & 15;
        return state.func_177226_a(ROTATION, rotation);
    }

    @Override
    public TileEntity func_149915_a(World worldIn, int meta) {
        return new RadioBlockEntity();
    }

    @Override
    protected BlockStateContainer func_180661_e() {
        return new BlockStateContainer(this, ROTATION, POWERED, PORTAL);
    }

    @Override
    public IBlockState func_176203_a(int meta) {
        // Only ROTATION is rebuilt from metadata; POWERED and PORTAL keep their default false
        // values here.
        return this.func_176223_P().func_177226_a(ROTATION, meta & 15);
    }

    @Override
    public int func_176201_c(IBlockState state) {
        // The 0-15 rotation fills all four metadata bits, leaving no room for the two flags.
        return state.func_177229_b(ROTATION);
    }

    @Override
    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        TileEntity tile = world.func_175625_s(pos);
        // Either the state flag or the block entity's flag is enough to make the picked item a
        // portal radio.
        boolean portal = state.func_177229_b(PORTAL) || tile instanceof RadioBlockEntity && ((RadioBlockEntity) tile).isPortal();
        return new ItemStack(portal ? EtchedItems.PORTAL_RADIO : EtchedItems.RADIO);
    }
}
