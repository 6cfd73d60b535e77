/*
 * Cover backed by a decoded image; a null image is rejected, and the item renderer turns only this
 * kind of cover into a texture.
 */
package gg.galvitro.etched.client.render.item;

import gg.galvitro.etched.api.record.AlbumCover;

import java.awt.image.BufferedImage;
import java.util.Objects;

public final class ImageAlbumCover implements AlbumCover {

    private final BufferedImage image;

    public ImageAlbumCover(BufferedImage image) {
        this.image = Objects.requireNonNull(image, "image");
    }

    public BufferedImage getImage() {
        return this.image;
    }
}
