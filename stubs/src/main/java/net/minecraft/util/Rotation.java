// Stand-in for Minecraft 1.12.2 (net.minecraft.util): rotations
package net.minecraft.util;

public enum Rotation {
    NONE, CLOCKWISE_90, CLOCKWISE_180, COUNTERCLOCKWISE_90;
    public EnumFacing func_185831_a(EnumFacing f) {
        if (f.func_176736_b() < 0) return f;
        return EnumFacing.func_176731_b(f.func_176736_b() + ordinal());
    }
}
