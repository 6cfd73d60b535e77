/*
 * Builds a cover texture by scaling an image to the overlay's size and masking it with the
 * overlay. Alpha comes from the overlay, colour is the per-channel product of image and overlay,
 * and a transparent frame is kept around the edge.
 */
package gg.galvitro.etched.client.render.item;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

public final class AlbumImageProcessor {

    private AlbumImageProcessor() {
    }

    public static BufferedImage apply(BufferedImage image, BufferedImage overlay, int border) {
        int width = overlay.getWidth();
        int height = overlay.getHeight();
        BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = scaled.createGraphics();
        try {
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
                    RenderingHints.VALUE_INTERPOLATION_BILINEAR);
            graphics.drawImage(image, 0, 0, width, height, null);
        } finally {
            graphics.dispose();
        }
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        // The border is measured in overlay pixels per 1/16 of the image; it is left transparent
        int borderX = Math.max(0, border) * Math.max(1, width / 16);
        int borderY = Math.max(0, border) * Math.max(1, height / 16);
        for (int y = borderY; y < height - borderY; y++) {
            for (int x = borderX; x < width - borderX; x++) {
                int base = scaled.getRGB(x, y);
                int mask = overlay.getRGB(x, y);
                // The image's own alpha is ignored; only the overlay's alpha reaches the result.
                int alpha = mask >>> 24;
                int red = multiply(base >>> 16, mask >>> 16);
                int green = multiply(base >>> 8, mask >>> 8);
                int blue = multiply(base, mask);
                result.setRGB(x, y, alpha << 24 | (red << 16) | (green << 8) | blue);
            }
        }
        return result;
    }

    /**
     * Rounded 8-bit product: 255 and 255 give (65025 + 127) / 255 = 255, 128 and 255 give 128, and
     * 0 with anything gives 0. The masks drop bits left over from the callers' shifts.
     */
    private static int multiply(int first, int second) {
        return ((first & 0xff) * (second & 0xff) + 127) / 255;
    }
}
