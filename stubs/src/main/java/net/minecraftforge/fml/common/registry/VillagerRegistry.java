// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.registry): villager professions and careers
package net.minecraftforge.fml.common.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class VillagerRegistry {
    public static class VillagerProfession extends IForgeRegistryEntry.Impl<VillagerProfession> {
        private final List<VillagerCareer> careers = new ArrayList<>();

        /**
         * The texture and zombie texture are ignored, unlike Forge, which keeps them as the skins.
         */
        public VillagerProfession(String name, String texture, String zombie) {
            setRegistryName(name);
        }

        /**
         * With no careers this gives null, where Forge throws.
         */
        public VillagerCareer getCareer(int id) { return careers.isEmpty() ? null : careers.get(id >= 0 && id < careers.size() ? id : 0); }
    }

    public static class VillagerCareer {
        private final String name;
        private final List<List<EntityVillager.ITradeList>> trades = new ArrayList<>();

        public VillagerCareer(VillagerProfession parent, String name) {
            this.name = name;
            parent.careers.add(this);
        }

        public String getName() { return name; }

        public VillagerCareer addTrade(int level, EntityVillager.ITradeList... tradeList) {
            if (level <= 0) throw new IllegalArgumentException("Levels start at 1");
            while (trades.size() < level) trades.add(new ArrayList<>());
            Collections.addAll(trades.get(level - 1), tradeList);
            return this;
        }

        // As Forge: the index is zero-based (level 1 trades are getTrades(0)).
        public List<EntityVillager.ITradeList> getTrades(int level) {
            return level >= 0 && level < trades.size() ? Collections.unmodifiableList(trades.get(level)) : null;
        }
    }
}
