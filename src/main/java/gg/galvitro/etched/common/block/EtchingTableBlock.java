package gg.galvitro.etched.common.block;

import gg.galvitro.etched.core.Etched;
import gg.galvitro.etched.core.registry.EtchedMenus;

import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Plain wooden block whose only job is opening the etching menu.
 */
public class EtchingTableBlock extends Block {

    public EtchingTableBlock() {
        super(Material.field_151575_d);
        this.func_149711_c(2.5F);
        this.func_149672_a(SoundType.field_185848_a);
    }

    @Override
    public boolean func_180639_a(World worldIn, BlockPos pos, IBlockState state, EntityPlayer playerIn, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // As with the album jukebox, the menu opens on the server and the client only reports the
        // click as handled; the GUI handler checks the block again before building the menu.
        if (!worldIn.field_72995_K) {
            // The block position becomes the three GUI coordinates, which the handler uses to find
            // the table again.
            playerIn.openGui(Etched.INSTANCE, EtchedMenus.ETCHING_TABLE, worldIn, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
        }
        // This returns true on both sides, so the click counts as handled even though only the
        // server opens anything.
        return true;
    }
}
