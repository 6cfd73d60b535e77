// Stand-in for Minecraft 1.12.2 (net.minecraft.util): action results
package net.minecraft.util;

public enum EnumActionResult { SUCCESS, PASS, FAIL }
