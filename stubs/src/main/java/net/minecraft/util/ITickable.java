// Stand-in for Minecraft 1.12.2 (net.minecraft.util): ticking objects
package net.minecraft.util;

public interface ITickable { void func_73660_a(); }
