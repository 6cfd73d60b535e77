// Stand-in for Minecraft 1.12.2 (net.minecraft.item): dye colours
package net.minecraft.item;

public enum EnumDyeColor {
    WHITE(16383998), ORANGE(16351261), MAGENTA(13061821), LIGHT_BLUE(3847130), YELLOW(16701501), LIME(8439583), PINK(15961002), GRAY(4673362),
    SILVER(10329495), CYAN(1481884), PURPLE(8991416), BLUE(3949738), BROWN(8606770), GREEN(6192150), RED(11546150), BLACK(1908001);
    private final int colorValue;

    EnumDyeColor(int colorValue) { this.colorValue = colorValue; }
    public int func_193350_e() { return colorValue; }
    /**
     * Out-of-range damage wraps by its low four bits here, so 17 gives RED; vanilla treats it as
     * 0, giving BLACK.
     */
    public static EnumDyeColor func_176766_a(int dyeDamage) { return values()[15 - (dyeDamage & 15)]; }
}
