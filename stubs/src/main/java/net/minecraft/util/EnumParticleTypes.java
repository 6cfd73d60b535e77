// Stand-in for Minecraft 1.12.2 (net.minecraft.util): particle types
package net.minecraft.util;

public enum EnumParticleTypes {
    NOTE(23);

    private final int id;

    EnumParticleTypes(int id) { this.id = id; }
    public int func_179348_c() { return id; }
}
