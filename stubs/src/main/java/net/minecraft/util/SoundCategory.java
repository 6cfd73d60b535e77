// Stand-in for Minecraft 1.12.2 (net.minecraft.util): sound categories
package net.minecraft.util;

public enum SoundCategory {
    /**
     * Only four of Minecraft's categories exist here.
     */
    MASTER, MUSIC, RECORDS, NEUTRAL;

}
