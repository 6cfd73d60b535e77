// Stand-in for Minecraft 1.12.2 (net.minecraft.util): directions
package net.minecraft.util;

import java.util.function.Predicate;

public enum EnumFacing {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    public static final EnumFacing[] field_176754_o = {SOUTH, WEST, NORTH, EAST};
    private final int x, y, z, horizontalIndex;

    EnumFacing(int x, int y, int z, int horizontalIndex) { this.x = x; this.y = y; this.z = z; this.horizontalIndex = horizontalIndex; }

    public int func_82601_c() { return x; }
    public int func_96559_d() { return y; }
    public int func_82599_e() { return z; }
    public int func_176736_b() { return horizontalIndex; }
    public static EnumFacing func_176731_b(int index) { return field_176754_o[Math.abs(index % 4)]; }
    public EnumFacing func_176734_d() { return values()[ordinal() ^ 1]; }
    public String func_176610_l() { return name().toLowerCase(java.util.Locale.ROOT); }
    public String toString() { return func_176610_l(); }

    public enum Plane implements Predicate<EnumFacing> {
        /**
         * Only HORIZONTAL exists here, while Minecraft's Plane also has VERTICAL.
         */
        HORIZONTAL;

        public boolean test(EnumFacing f) { return f != null && f.horizontalIndex >= 0; }

    }
}
