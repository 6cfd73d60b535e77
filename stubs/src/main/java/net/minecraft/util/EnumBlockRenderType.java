// Stand-in for Minecraft 1.12.2 (net.minecraft.util): block render types
package net.minecraft.util;

/**
 * There is no LIQUID or ENTITYBLOCK_ANIMATED here.
 */
public enum EnumBlockRenderType { INVISIBLE, MODEL }

