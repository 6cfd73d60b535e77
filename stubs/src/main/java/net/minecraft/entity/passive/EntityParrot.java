// Stand-in for Minecraft 1.12.2 (net.minecraft.entity.passive): parrot, parties beside a playing jukebox block (mixin hook at RETURN of onLivingUpdate)
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.init.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.StandInMixins;

public class EntityParrot extends EntityLivingBase {
    private boolean field_192018_bL;
    private BlockPos field_192019_bM;

    public EntityParrot(World world) { super(world); field_70130_N = 0.5F; field_70131_O = 0.9F; }
    public void func_191987_a(BlockPos pos, boolean partying) { field_192019_bM = pos; field_192018_bL = partying; }
    public boolean func_192028_dk() { return field_192018_bL; }

    @Override
    public void func_70636_d() {
        if (field_192019_bM == null || field_192019_bM.func_177957_d(field_70165_t, field_70163_u, field_70161_v) > 12.0D || field_70170_p.func_180495_p(field_192019_bM).func_177230_c() != Blocks.field_150421_aI) {
            field_192018_bL = false;
            field_192019_bM = null;
        }
        // Minecraft also plays mimic sounds and flaps the wings here, and this keeps only the
        // jukebox check.
        super.func_70636_d();
        StandInMixins.run(this, "func_70636_d", "RETURN");
    }
}
