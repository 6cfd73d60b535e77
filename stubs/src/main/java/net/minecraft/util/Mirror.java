// Stand-in for Minecraft 1.12.2 (net.minecraft.util): mirrors
package net.minecraft.util;

public enum Mirror {
    /**
     * Only two constants here; Minecraft's Mirror also has NONE, declared first.
     */
    LEFT_RIGHT, FRONT_BACK;

    public Rotation func_185800_a(EnumFacing f) {
        boolean flip = this == LEFT_RIGHT ? f.func_82599_e() != 0 : this == FRONT_BACK && f.func_82601_c() != 0;
        return flip ? Rotation.CLOCKWISE_180 : Rotation.NONE;
    }
}
