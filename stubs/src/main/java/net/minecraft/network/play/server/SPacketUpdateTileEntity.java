// Stand-in for Minecraft 1.12.2 (net.minecraft.network.play.server): tile entity update packet
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

/**
 * Holds the fields only, while Minecraft's packet also encodes and decodes itself.
 */
public class SPacketUpdateTileEntity {
    private final BlockPos pos;
    private final int type;
    private final NBTTagCompound nbt;

    public SPacketUpdateTileEntity(BlockPos pos, int type, NBTTagCompound nbt) {
        this.pos = pos;
        this.type = type;
        this.nbt = nbt;
    }

    public BlockPos func_179823_a() { return pos; }
    public int func_148853_f() { return type; }
    public NBTTagCompound func_148857_g() { return nbt; }
}
