// Stand-in for Minecraft 1.12.2 (net.minecraft.util): hand sides
package net.minecraft.util;

public enum EnumHandSide {
    LEFT, RIGHT;
    public EnumHandSide func_188468_a() { return this == LEFT ? RIGHT : LEFT; }
}
