// Stand-in for Minecraft 1.12.2 (net.minecraft.world): dimension info
package net.minecraft.world;

public class WorldProvider {
    public int getDimension() { return 0; }
}
