/*
 * Cover that names a model location for the item renderer to draw; a null location is rejected,
 * and AlbumCoverItemRenderer creates one for local covers.
 */
package gg.galvitro.etched.client.render.item;

import gg.galvitro.etched.api.record.AlbumCover;

import java.util.Objects;

import net.minecraft.client.renderer.block.model.ModelResourceLocation;

public final class ModelAlbumCover implements AlbumCover {

    private final ModelResourceLocation model;

    public ModelAlbumCover(ModelResourceLocation model) {
        this.model = Objects.requireNonNull(model, "model");
    }

    public ModelResourceLocation getModel() {
        return this.model;
    }
}
