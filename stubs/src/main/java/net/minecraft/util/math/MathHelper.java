// Stand-in for Minecraft 1.12.2 (net.minecraft.util.math): math helpers
package net.minecraft.util.math;

public class MathHelper {
    public static int func_76128_c(double v) { return (int) Math.floor(v); }
    public static int func_76141_d(float v) { return (int) Math.floor(v); }
    public static int func_76125_a(int v, int min, int max) { return v < min ? min : Math.min(v, max); }
    public static double func_151237_a(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
}
