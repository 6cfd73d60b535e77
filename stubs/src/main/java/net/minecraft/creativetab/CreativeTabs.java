// Stand-in for Minecraft 1.12.2 (net.minecraft.creativetab): creative tabs (names only)
package net.minecraft.creativetab;

public class CreativeTabs {
    public static final CreativeTabs field_78031_c = new CreativeTabs("decorations");
    public static final CreativeTabs field_78026_f = new CreativeTabs("misc");
    /**
     * The label is ignored; Minecraft stores it and adds the tab to its tab array.
     */
    public CreativeTabs(String label) { }
}
