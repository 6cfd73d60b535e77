// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.block.model): item model overrides by property
package net.minecraft.client.renderer.block.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.IItemPropertyGetter;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class ItemOverrideList {
    public static final ItemOverrideList field_188022_a = new ItemOverrideList(Collections.emptyList());
    private final List<ItemOverride> overrides;

    public ItemOverrideList(List<ItemOverride> overrides) {
        this.overrides = new ArrayList<>(overrides);
        Collections.reverse(this.overrides);
    }

    // The last override in the model file whose predicates all hold; null when none does.
    public ResourceLocation func_188021_a(ItemStack stack, World world, EntityLivingBase entity) {
        Item item = stack.func_77973_b();
        for (ItemOverride override : overrides) {
            boolean matches = true;
            for (Map.Entry<ResourceLocation, Float> p : override.predicates().entrySet()) {
                IItemPropertyGetter getter = item.func_185045_a(p.getKey());
                if (getter == null || getter.func_185085_a(stack, world, entity) < p.getValue()) matches = false;
            }
            if (matches) return override.func_188026_a();
        }
        return null;
    }

    public IBakedModel handleItemState(IBakedModel originalModel, ItemStack stack, World world, EntityLivingBase entity) {
        ResourceLocation location = func_188021_a(stack, world, entity);
        return location == null ? originalModel : Minecraft.func_71410_x().func_175603_A().func_174953_a(new ModelResourceLocation(location, "inventory"));
    }
}
