// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer): GL state calls (no-ops)
package net.minecraft.client.renderer;

/**
 * Every call is a no-op; Minecraft's forwards state changes to OpenGL.
 */
public class GlStateManager {
    public static void func_179084_k() {}
    public static void func_179094_E() {}
    public static void func_179109_b(float x, float y, float z) {}
    public static void func_179121_F() {}
    public static void func_179131_c(float r, float g, float b, float a) {}
    public static void func_179140_f() {}
    public static void func_179145_e() {}
    public static void func_179147_l() {}
    public static void func_187428_a(SourceFactor srcRgb, DestFactor dstRgb, SourceFactor srcAlpha, DestFactor dstAlpha) {}

    public enum SourceFactor { ONE, SRC_ALPHA }
    public enum DestFactor { ZERO, ONE_MINUS_SRC_ALPHA }

}
