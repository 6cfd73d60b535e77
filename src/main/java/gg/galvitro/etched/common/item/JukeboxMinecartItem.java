package gg.galvitro.etched.common.item;

import gg.galvitro.etched.common.entity.MinecartJukebox;

import net.minecraft.block.BlockRailBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumActionResult;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/**
 * Places a jukebox minecart on the rail it is used on, like the vanilla minecart items.
 */
public class JukeboxMinecartItem extends Item {

    public JukeboxMinecartItem() {
        // The item stacks only to 1.
        this.func_77625_d(1);
    }

    @Override
    public EnumActionResult func_180614_a(EntityPlayer player, World world, BlockPos pos, EnumHand hand, EnumFacing facing, float hitX, float hitY, float hitZ) {
        // Used on anything but a rail, it fails without placing or using up the item.
        if (!BlockRailBase.func_176563_d(world.func_180495_p(pos)))
            return EnumActionResult.FAIL;

        ItemStack stack = player.func_184586_b(hand);
        if (!world.field_72995_K) {
            // The cart sits on the rail, centred in the block; the client gets it through entity
            // tracking.
            world.func_72838_d(new MinecartJukebox(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.0625, pos.func_177952_p() + 0.5));
        }
        // The stack shrinks on both sides, so the client's count matches the server's without
        // waiting for a sync.
        stack.func_190918_g(1);
        return EnumActionResult.SUCCESS;
    }
}
