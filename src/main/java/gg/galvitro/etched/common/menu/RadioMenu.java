/*
 * Slotless server-side menu for a radio block that keeps the world and block position and forwards
 * a URL to the radio's block entity.
 */
package gg.galvitro.etched.common.menu;

import gg.galvitro.etched.common.blockentity.RadioBlockEntity;
import gg.galvitro.etched.core.registry.EtchedBlocks;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class RadioMenu extends Container {

    private final World world;
    private final BlockPos pos;

    public RadioMenu(World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    @Override
    public boolean func_75145_c(EntityPlayer player) {
        // The menu stays usable only while the chunk is loaded, the block is still a radio and the
        // player is near it; 64.0 is a squared distance, so the limit is 8 blocks from the block
        // centre.
        return this.world.func_175667_e(this.pos) && this.world.func_180495_p(this.pos).func_177230_c() == EtchedBlocks.RADIO && player.func_70092_e(this.pos.func_177958_n() + 0.5, this.pos.func_177956_o() + 0.5, this.pos.func_177952_p() + 0.5) <= 64.0;
    }

    @Override
    public ItemStack func_82846_b(EntityPlayer player, int index) {
        // With no slots there is nothing to shift-click, so the empty stack is always returned.
        return ItemStack.field_190927_a;
    }

    public void setUrl(String url) {
        // Nothing happens if the chunk is unloaded or the block entity is no longer a radio.
        if (this.world.func_175667_e(this.pos) && this.world.func_175625_s(this.pos) instanceof RadioBlockEntity) {
            ((RadioBlockEntity) this.world.func_175625_s(this.pos)).setUrl(url);
        }
    }

    public BlockPos getPos() {
        return this.pos;
    }
}
