// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.passive): parrot, parties near a playing record
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityParrot extends EntityLivingBase {
    private BlockPos jukeboxPosition;
    private boolean partyParrot;

    public EntityParrot(World world) { super(world); field_70130_N = 0.5F; field_70131_O = 0.9F; }
    public void func_191987_a(BlockPos pos, boolean partying) { jukeboxPosition = pos; partyParrot = partying; }
    public boolean func_192028_dk() { return partyParrot; }
    public void func_70071_h_() {
        if (jukeboxPosition == null || jukeboxPosition.func_177957_d(field_70165_t, field_70163_u, field_70161_v) > 12.0D) partyParrot = false;
        super.func_70071_h_();
    }
}
