// Stand-in for Minecraft 1.12.2 (net.minecraft.world): game rules
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    /**
     * Only three rules exist here, so rules Minecraft defaults to true, such as mobGriefing, read
     * false.
     */
    private final Map<String, String> rules = new HashMap<>(Map.of("doEntityDrops", "true", "doTileDrops", "true", "doMobLoot", "true"));

    public boolean func_82766_b(String name) { return "true".equals(rules.get(name)); }
}
