// Stand-in for Minecraft 1.12.2 (net.minecraft.util.math): ray trace hit (parameter type only)
package net.minecraft.util.math;

/**
 * Carries no hit data, unlike Minecraft's class.
 */
public class RayTraceResult {
}
