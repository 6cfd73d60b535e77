// Stand-in for Forge 1.12.2 (net.minecraftforge.oredict): the wildcard metadata value
package net.minecraftforge.oredict;

public class OreDictionary {
    public static final int WILDCARD_VALUE = Short.MAX_VALUE;
}
