// Stand-in for Forge 1.12.2 (net.minecraftforge.client.model): item model locations and their baking from the classpath jsons
package net.minecraftforge.client.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ItemOverride;
import net.minecraft.client.renderer.block.model.ItemOverrideList;
import net.minecraft.client.renderer.block.model.ModelManager;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.IRegistry;
import net.minecraft.util.registry.RegistrySimple;
import net.minecraftforge.client.event.ModelBakeEvent;
import net.minecraftforge.common.MinecraftForge;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ModelLoader {
    private static final Logger LOGGER = LogManager.getLogger();
    private static final Map<Item, Map<Integer, ModelResourceLocation>> customLocations = new HashMap<>();
    private static final Set<ModelResourceLocation> toBake = new LinkedHashSet<>();

    public static void setCustomModelResourceLocation(Item item, int meta, ModelResourceLocation location) {
        customLocations.computeIfAbsent(item, i -> new HashMap<>()).put(meta, location);
        toBake.add(location);
    }

    public static void registerItemVariants(Item item, ResourceLocation... names) {
        for (ResourceLocation name : names) toBake.add(name instanceof ModelResourceLocation m ? m : new ModelResourceLocation(name, "inventory"));
    }

    public static ModelResourceLocation getInventoryLocation(Item item, int meta) {
        Map<Integer, ModelResourceLocation> map = customLocations.get(item);
        return map == null ? null : map.getOrDefault(meta, map.get(0));
    }

    // Engine: bakes every registered location whose item model json exists, then posts ModelBakeEvent.
    public static void bake(ModelManager manager, IResourceManager resources) {
        IRegistry<ModelResourceLocation, IBakedModel> registry = new RegistrySimple<>();
        for (ModelResourceLocation location : toBake) {
            ResourceLocation file = new ResourceLocation(location.func_110624_b(), "models/item/" + location.func_110623_a() + ".json");
            JsonObject json = read(resources, file);
            if (json == null) {
                LOGGER.error("Exception loading model for variant {}: missing {}", location, file);
                // Failed locations stay out of the registry; Forge bakes the missing model in
                // their place.
                continue;
            }
            boolean builtin = false;
            List<ItemOverride> overrides = new ArrayList<>();
            if (json.has("overrides")) {
                for (JsonElement e : json.getAsJsonArray("overrides")) {
                    Map<ResourceLocation, Float> predicates = new LinkedHashMap<>();
                    for (Map.Entry<String, JsonElement> p : e.getAsJsonObject().getAsJsonObject("predicate").entrySet())
                        predicates.put(new ResourceLocation(p.getKey()), p.getValue().getAsFloat());
                    String model = e.getAsJsonObject().get("model").getAsString();
                    ResourceLocation ml = new ResourceLocation(model);
                    overrides.add(new ItemOverride(new ResourceLocation(ml.func_110624_b(), ml.func_110623_a().replaceFirst("^item/", "")), predicates));
                }
            }
            for (int depth = 0; json != null && json.has("parent") && depth < 16; depth++) {
                String parent = json.get("parent").getAsString();
                if (parent.equals("builtin/entity")) { builtin = true; break; }
                ResourceLocation pl = new ResourceLocation(parent);
                json = read(resources, new ResourceLocation(pl.func_110624_b(), "models/" + pl.func_110623_a() + ".json"));
            }
            registry.func_82595_a(location, new BakedItemModel(location, builtin, overrides));
        }
        for (ModelResourceLocation location : toBake)
            for (ItemOverride o : overridesOf(registry.func_82594_a(location)))
                if (registry.func_82594_a(new ModelResourceLocation(o.func_188026_a(), "inventory")) == null)
                    bakeOverride(registry, resources, new ModelResourceLocation(o.func_188026_a(), "inventory"));
        manager.setRegistry(registry);
        MinecraftForge.EVENT_BUS.post(new ModelBakeEvent(registry));
    }

    private static List<ItemOverride> overridesOf(IBakedModel model) { return model instanceof BakedItemModel b ? b.overrides : List.of(); }

    private static void bakeOverride(IRegistry<ModelResourceLocation, IBakedModel> registry, IResourceManager resources, ModelResourceLocation location) {
        ResourceLocation file = new ResourceLocation(location.func_110624_b(), "models/item/" + location.func_110623_a() + ".json");
        if (read(resources, file) == null) LOGGER.error("Exception loading model for variant {}: missing {}", location, file);
        else registry.func_82595_a(location, new BakedItemModel(location, false, List.of()));
    }

    private static JsonObject read(IResourceManager resources, ResourceLocation file) {
        try (IResource resource = resources.func_110536_a(file); InputStreamReader reader = new InputStreamReader(resource.func_110527_b(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static class BakedItemModel implements IBakedModel {
        public final ModelResourceLocation location;
        private final boolean builtin;
        private final List<ItemOverride> overrides;
        private final ItemOverrideList overrideList;

        public BakedItemModel(ModelResourceLocation location, boolean builtin, List<ItemOverride> overrides) {
            this.location = location;
            this.builtin = builtin;
            this.overrides = overrides;
            this.overrideList = overrides.isEmpty() ? ItemOverrideList.field_188022_a : new ItemOverrideList(overrides);
        }

        @Override public boolean func_188618_c() { return builtin; }
        @Override public ItemOverrideList func_188617_f() { return overrideList; }
        @Override public String toString() { return "BakedItemModel[" + location + (builtin ? ", builtin" : "") + "]"; }
    }
}
