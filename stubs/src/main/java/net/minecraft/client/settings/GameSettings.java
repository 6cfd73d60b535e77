// Stand-in for Minecraft 1.12.2 (net.minecraft.client.settings): client options
package net.minecraft.client.settings;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.util.SoundCategory;

public class GameSettings {
    public final KeyBinding field_74311_E = new KeyBinding("key.sneak", 42, "key.categories.movement");
    public final KeyBinding field_74313_G = new KeyBinding("key.use", -99, "key.categories.gameplay");
    public final KeyBinding field_151445_Q = new KeyBinding("key.inventory", 18, "key.categories.inventory");
    public boolean field_82882_x;
    public final Map<SoundCategory, Float> soundLevels = new EnumMap<>(SoundCategory.class);

    public float func_186711_a(SoundCategory category) { return soundLevels.getOrDefault(category, 1.0F); }
}
