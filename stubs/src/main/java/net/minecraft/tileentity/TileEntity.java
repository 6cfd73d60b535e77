// Stand-in for Minecraft 1.12.2 (net.minecraft.tileentity): tile entity base with NBT and update-packet hooks
package net.minecraft.tileentity;

import net.minecraft.block.state.IBlockState;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public abstract class TileEntity {
    protected World field_145850_b;
    protected BlockPos field_174879_c = BlockPos.field_177992_a;

    public World func_145831_w() { return field_145850_b; }
    public void func_145834_a(World world) { this.field_145850_b = world; }
    public BlockPos func_174877_v() { return field_174879_c; }
    public void func_174878_a(BlockPos pos) { this.field_174879_c = pos.func_185334_h(); }
    public void func_145839_a(NBTTagCompound tag) { this.field_174879_c = new BlockPos(tag.func_74762_e("x"), tag.func_74762_e("y"), tag.func_74762_e("z")); }
    /**
     * Writes only x, y and z, while Minecraft also stores the registered id, and Forge adds its
     * extra data and capabilities.
     */
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        tag.func_74768_a("x", field_174879_c.func_177958_n());
        tag.func_74768_a("y", field_174879_c.func_177956_o());
        tag.func_74768_a("z", field_174879_c.func_177952_p());
        return tag;
    }
    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }
    public SPacketUpdateTileEntity func_189518_D_() { return null; }
    public void onDataPacket(NetworkManager net, SPacketUpdateTileEntity pkt) { }
    public void handleUpdateTag(NBTTagCompound tag) { func_145839_a(tag); }
    /**
     * Empty here, while Minecraft, once a world is set, marks the chunk dirty and updates
     * comparators.
     */
    public void func_70296_d() { }
    public void onLoad() { }
    public boolean shouldRefresh(World world, BlockPos pos, IBlockState oldState, IBlockState newState) {
        return getClass().getName().startsWith("net.minecraft.") ? oldState.func_177230_c() != newState.func_177230_c() : oldState != newState;
    }
}
