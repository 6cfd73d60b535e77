/*
 * Uploads processed cover images as dynamic textures and shares one future per key. The future is
 * placed in the map before the upload task is handed to func_152344_a, and that task completes it
 * with a name derived from the key's SHA-256. clear schedules the release of finished textures
 * through the same call, and the map is guarded by the instance lock.
 */
package gg.galvitro.etched.client.render.item;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.util.ResourceLocation;

public final class AlbumTextureCache implements AutoCloseable {

    private final Map<String, CompletableFuture<ResourceLocation>> textures = new HashMap<>();

    /**
     * An existing entry wins and the given image is ignored, so a key has to identify its image.
     */
    public synchronized CompletableFuture<ResourceLocation> requestResource(String key, BufferedImage image) {
        CompletableFuture<ResourceLocation> existing = this.textures.get(key);
        if (existing != null) {
            return existing;
        }

        CompletableFuture<ResourceLocation> result = new CompletableFuture<>();
        this.textures.put(key, result);
        Minecraft.func_71410_x().func_152344_a(() -> {
            try {
                // Hashing gives a 64-character hex path whatever the key contains, such as the
                // colons and tag text produced by coverKey.
                ResourceLocation location = new ResourceLocation("etched", "album_cover/" + digest(key));
                Minecraft.func_71410_x().func_110434_K().func_110579_a(location, new DynamicTexture(image));
                result.complete(location);
            } catch (Throwable throwable) {
                synchronized (AlbumTextureCache.this) {
                    AlbumTextureCache.this.textures.remove(key);
                }
                result.completeExceptionally(throwable);
            }
        });
        return result;
    }

    public synchronized void clear() {
        Minecraft minecraft = Minecraft.func_71410_x();
        for (CompletableFuture<ResourceLocation> future : this.textures.values()) {
            // Only futures that completed normally have a texture to release; pending and failed
            // ones are simply dropped from the map.
            ResourceLocation location = future.isDone() && !future.isCompletedExceptionally() ? future.getNow(null) : null;
            if (location != null) {
                minecraft.func_152344_a(() -> minecraft.func_110434_K().func_147645_c(location));
            }
        }
        this.textures.clear();
    }

    /**
     * Closing does the same as clear.
     */
    @Override
    public void close() {
        this.clear();
    }

    private static String digest(String value) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder result = new StringBuilder(hash.length * 2);
            for (byte part : hash) {
                result.append(String.format("%02x", part & 0xff));
            }
            return result.toString();
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException("SHA-256 is required by the Java runtime", exception);
        }
    }
}
