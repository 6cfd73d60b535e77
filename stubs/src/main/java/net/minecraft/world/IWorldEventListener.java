// Stand-in for Minecraft 1.12.2 (net.minecraft.world): world event listener (sync and client rendering hook up here)
package net.minecraft.world;

import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;

/**
 * Each method has an empty default here; Minecraft declares them abstract, so its listeners
 * implement all of them.
 */
public interface IWorldEventListener {
    default void func_184376_a(World world, BlockPos pos, IBlockState oldState, IBlockState newState, int flags) { }
    default void func_72703_a(Entity entity) { }
    default void func_180439_a(EntityPlayer player, int type, BlockPos pos, int data) { }
    default void func_184377_a(SoundEvent record, BlockPos pos) { }
    default void func_180442_a(int particleId, boolean ignoreRange, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, int... parameters) { }
}
