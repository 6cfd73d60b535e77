/*
 * Draws jukebox minecarts with the standard minecart renderer, adding nothing beyond binding it to
 * MinecartJukebox.
 */
package gg.galvitro.etched.client.render.entity;

import gg.galvitro.etched.common.entity.MinecartJukebox;

import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.renderer.entity.RenderMinecart;

public final class JukeboxMinecartRenderer extends RenderMinecart<MinecartJukebox> {

    public JukeboxMinecartRenderer(RenderManager renderManager) {
        super(renderManager);
    }
}
