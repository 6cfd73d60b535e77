// Stand-in for Minecraft 1.12.2 (net.minecraft.client.renderer.entity): the minecart renderer
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.item.EntityMinecart;

public class RenderMinecart<T extends EntityMinecart> extends Render<T> {
    public RenderMinecart(RenderManager manager) { super(manager); }
}
