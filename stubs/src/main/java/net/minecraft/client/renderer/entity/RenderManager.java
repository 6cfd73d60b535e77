// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.entity): entity renderers by class, and the player model
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;

public class RenderManager {
    /**
     * Starts empty here; Minecraft's manager fills this map with its entity renderers when it is
     * built.
     */
    public final Map<Class<? extends Entity>, Render<? extends Entity>> field_78729_o = new HashMap<>();
    public final ModelBiped playerModel = new ModelBiped();
}
