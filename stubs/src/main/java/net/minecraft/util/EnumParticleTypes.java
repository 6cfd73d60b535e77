// Stand-in for Minecraft 1.12.2 (net.minecraft.util): particle types
package net.minecraft.util;

public enum EnumParticleTypes {
    SMOKE_NORMAL(12), NOTE(23), HEART(34);
    private final int id;

    EnumParticleTypes(int id) { this.id = id; }
    public int func_179348_c() { return id; }
}
