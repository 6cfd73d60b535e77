/*
 * Draws album-cover item stacks either as a baked model or as a flat textured quad. resolveCover
 * finds the stack's cover stack and chooses a local model when the cover has no remote album URL;
 * otherwise it asks SoundSourceManager for an image URL and AlbumCoverCache for the image.
 * resolveTexture masks that image with the overlay through AlbumImageProcessor and uploads it
 * through AlbumTextureCache. Pending futures are read with getNow, so DEFAULT or EMPTY is drawn
 * until results arrive. The caches and the overlay share the instance lock and are dropped
 * together when resources reload.
 */
package gg.galvitro.etched.client.render.item;

import gg.galvitro.etched.api.record.AlbumCover;
import gg.galvitro.etched.api.record.PlayableRecord;
import gg.galvitro.etched.api.record.TrackData;
import gg.galvitro.etched.api.sound.download.SoundSourceManager;
import gg.galvitro.etched.api.util.DownloadProgressListener;
import gg.galvitro.etched.client.AlbumCoverCache;
import gg.galvitro.etched.common.item.AlbumCoverItem;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.block.model.IBakedModel;
import net.minecraft.client.renderer.block.model.ModelResourceLocation;
import net.minecraft.client.renderer.tileentity.TileEntityItemStackRenderer;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.IResource;
import net.minecraft.client.resources.IResourceManager;
import net.minecraft.client.resources.IResourceManagerReloadListener;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public final class AlbumCoverItemRenderer extends TileEntityItemStackRenderer implements IResourceManagerReloadListener {

    /**
     * Single shared instance; the constructor is private.
     */
    public static final AlbumCoverItemRenderer INSTANCE = new AlbumCoverItemRenderer();
    /**
     * Used both in the model JSON path checked by selectLocalCover and in the model location built
     * by localModel, so the two stay in step.
     */
    public static final String FOLDER_NAME = "etched_album_cover";

    private static final Logger LOGGER = LogManager.getLogger(AlbumCoverItemRenderer.class);
    private static final ResourceLocation DEFAULT = new ResourceLocation("etched", "textures/item/default_album_cover.png");
    private static final ResourceLocation OVERLAY = new ResourceLocation("etched", "textures/item/album_cover_overlay.png");
    /**
     * Every callback is empty, so background cover resolution reports no progress.
     */
    private static final DownloadProgressListener QUIET_PROGRESS = new DownloadProgressListener() {
        @Override
        public void progressStartRequest(ITextComponent component) {
        }

        @Override
        public void progressStartDownload(float size) {
        }

        @Override
        public void progressStagePercentage(int percentage) {
        }

        @Override
        public void progressStartLoading() {
        }

        @Override
        public void onSuccess() {
        }

        @Override
        public void onFail() {
        }
    };

    private final AlbumTextureCache textures = new AlbumTextureCache();
    /**
     * Keyed by coverKey of the inner cover stack; entries hold already completed futures for local
     * covers and resolution chains for remote ones.
     */
    private final Map<String, CompletableFuture<AlbumCover>> covers = new HashMap<>();
    /**
     * Keyed by coverKey of the outer stack being drawn, not of the cover stack; a failed upload is
     * stored as DEFAULT and kept until clear.
     */
    private final Map<String, CompletableFuture<ResourceLocation>> coverTextures = new HashMap<>();
    /**
     * Loaded lazily by getOverlayImage and reset on resource reload.
     */
    private BufferedImage overlay;

    private AlbumCoverItemRenderer() {
    }

    /**
     * A model cover is drawn through the item renderer and returns early unless its baked model
     * reports true from func_188618_c. In that case, and for every other cover, the flat quad is
     * drawn, and resolveTexture yields DEFAULT for anything but an image cover.
     */
    public void func_179022_a(ItemStack stack) {
        AlbumCover cover = this.resolveCover(stack);
        if (cover instanceof ModelAlbumCover) {
            IBakedModel model = Minecraft.func_71410_x().func_175599_af().func_175037_a().func_178083_a().func_174953_a(((ModelAlbumCover) cover).getModel());
            if (!model.func_188618_c()) {
                Minecraft.func_71410_x().func_175599_af().func_180454_a(stack, model);
                return;
            }
        }

        ResourceLocation texture = this.resolveTexture(stack, cover);
        Minecraft.func_71410_x().func_110434_K().func_110577_a(texture);
        // The state changes made here are undone in reverse order after drawing.
        GlStateManager.func_179094_E();
        GlStateManager.func_179140_f();
        GlStateManager.func_179147_l();
        GlStateManager.func_187428_a(
                GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        GlStateManager.func_179109_b(0.0F, 0.0F, 0.5F);

        Tessellator tessellator = Tessellator.func_178181_a();
        BufferBuilder buffer = tessellator.func_178180_c();
        // A unit square at z = 0 facing +Z, with V running against Y, so the texture's top row (v
        // = 0) lands at y = 1.
        buffer.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181710_j);
        buffer.func_181662_b(0.0D, 0.0D, 0.0D).func_187315_a(0.0D, 1.0D).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
        buffer.func_181662_b(1.0D, 0.0D, 0.0D).func_187315_a(1.0D, 1.0D).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
        buffer.func_181662_b(1.0D, 1.0D, 0.0D).func_187315_a(1.0D, 0.0D).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
        buffer.func_181662_b(0.0D, 1.0D, 0.0D).func_187315_a(0.0D, 0.0D).func_181663_c(0.0F, 0.0F, 1.0F).func_181675_d();
        tessellator.func_78381_a();

        GlStateManager.func_179084_k();
        GlStateManager.func_179145_e();
        GlStateManager.func_179121_F();
    }

    /**
     * Drops both maps, has the texture cache release uploaded textures and empties
     * AlbumCoverCache, so every cover is resolved again on its next draw. This takes the instance
     * lock and then the AlbumCoverCache class lock.
     */
    public synchronized void clear() {
        this.covers.clear();
        this.coverTextures.clear();
        this.textures.clear();
        AlbumCoverCache.clear();
    }

    @Override
    public synchronized void func_110549_a(IResourceManager resourceManager) {
        // Reset before clear so the next texture build rereads the overlay from the new resources.
        this.overlay = null;
        this.clear();
    }

    public synchronized BufferedImage getOverlayImage() {
        if (this.overlay == null) {
            this.overlay = loadOverlay();
        }
        return this.overlay;
    }

    /**
     * Three outcomes: no cover stack gives EMPTY; an album that is missing, has no URL or has a
     * local-sound URL uses the cover item's own model if one exists; anything else starts the
     * remote chain once per key.
     */
    private synchronized AlbumCover resolveCover(ItemStack stack) {
        Optional<ItemStack> optional = AlbumCoverItem.getCoverStack(stack);
        if (!optional.isPresent()) {
            return AlbumCover.EMPTY;
        }

        ItemStack coverStack = optional.get();
        String key = coverKey(coverStack);
        Optional<TrackData> album = PlayableRecord.getStackAlbum(coverStack);
        if (!album.isPresent() || album.get().getUrl() == null || TrackData.isLocalSound(album.get().getUrl())) {
            ResourceLocation itemName = coverStack.func_77973_b().getRegistryName();
            if (itemName == null) {
                return AlbumCover.EMPTY;
            }
            // The resource check runs once per key because its result is stored as an already
            // completed future.
            return this.covers.computeIfAbsent(key, ignored -> CompletableFuture.completedFuture(selectLocalCover(itemName, AlbumCoverItemRenderer::hasResource))).getNow(AlbumCover.EMPTY);
        }

        // A missing image URL ends as EMPTY, and any failure in resolution is logged and also
        // stored as EMPTY, so the key is not retried until clear.
        CompletableFuture<AlbumCover> future = this.covers.computeIfAbsent(key, ignored -> SoundSourceManager.resolveAlbumCover(
                album.get().getUrl(), QUIET_PROGRESS, Minecraft.func_71410_x().func_110437_J()).thenCompose(url -> url
                .map(AlbumCoverCache::requestResource)
                .orElseGet(() -> CompletableFuture.completedFuture(AlbumCover.EMPTY))).exceptionally(throwable -> {
            LOGGER.warn("Failed to resolve album cover for {}", album.get().getUrl(), throwable);
            return AlbumCover.EMPTY;
        }));
        // EMPTY is returned until the chain finishes, so the first frames show the default
        // texture.
        return future.getNow(AlbumCover.EMPTY);
    }

    private synchronized ResourceLocation resolveTexture(ItemStack stack, AlbumCover cover) {
        if (!(cover instanceof ImageAlbumCover)) {
            return DEFAULT;
        }

        String key = coverKey(stack);
        // The masked image is built with a border of 1 inside computeIfAbsent while the lock is
        // held, so it is made once per key on the calling thread.
        CompletableFuture<ResourceLocation> future = this.coverTextures.computeIfAbsent(key, ignored -> {
            BufferedImage image = AlbumImageProcessor.apply(((ImageAlbumCover) cover).getImage(), getOverlayImage(), 1);
            return this.textures.requestResource(key, image).exceptionally(throwable -> {
                LOGGER.warn("Failed to upload album-cover texture", throwable);
                return DEFAULT;
            });
        });
        return future.getNow(DEFAULT);
    }

    /**
     * Joins the registry name (or unknown), the number from func_77960_j and, when func_77942_o is
     * true, the string form of func_77978_p. For example, name ns:cover with number 0 and no tag
     * gives ns:cover:0:.
     */
    private static String coverKey(ItemStack stack) {
        ResourceLocation name = stack.func_77973_b().getRegistryName();
        return (name == null ? "unknown" : name.toString()) + ":" + stack.func_77960_j() + ":" + (stack.func_77942_o() ? stack.func_77978_p().toString() : "");
    }

    /**
     * Checks the model JSON through the given predicate. Item ns:disc is looked up as
     * ns:models/item/etched_album_cover/disc.json and, if present, becomes model
     * ns:etched_album_cover/disc with variant inventory.
     */
    static AlbumCover selectLocalCover(ResourceLocation itemName, Predicate<ResourceLocation> resourceExists) {
        ResourceLocation resource = new ResourceLocation(itemName.func_110624_b(), "models/item/" + FOLDER_NAME + "/" + itemName.func_110623_a() + ".json");
        if (!resourceExists.test(resource)) {
            return AlbumCover.EMPTY;
        }
        return new ModelAlbumCover(localModel(itemName));
    }

    public static ModelResourceLocation localModel(ResourceLocation itemName) {
        return new ModelResourceLocation(itemName.func_110624_b() + ":" + FOLDER_NAME + "/" + itemName.func_110623_a(), "inventory");
    }

    /**
     * Opening the resource and closing it at once counts as present; only an IOException counts as
     * absent.
     */
    private static boolean hasResource(ResourceLocation location) {
        try (IResource ignored = Minecraft.func_71410_x().func_110442_L().func_110536_a(location)) {
            return true;
        } catch (IOException exception) {
            return false;
        }
    }

    /**
     * A decoded overlay resource wins. An IOException is logged at debug level, and an undecodable
     * stream makes ImageIO return null; both cases fall through to the generated mask.
     */
    private static BufferedImage loadOverlay() {
        try (IResource resource = Minecraft.func_71410_x().func_110442_L().func_110536_a(OVERLAY);
             InputStream stream = resource.func_110527_b()) {
            BufferedImage image = ImageIO.read(stream);
            if (image != null) {
                return image;
            }
        } catch (IOException exception) {
            LOGGER.debug("Using generated album-cover overlay", exception);
        }

        // Opaque white mask with transparent 2x2 corners
        BufferedImage fallback = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        // Only pixels with x and y both in 0..1 or 14..15 are zero, 16 pixels in all; the rest are
        // opaque white, which multiply leaves unchanged.
        for (int y = 0; y < 16; y++) {
            for (int x = 0; x < 16; x++) {
                boolean corner = (x < 2 || x >= 14) && (y < 2 || y >= 14);
                fallback.setRGB(x, y, corner ? 0 : 0xffffffff);
            }
        }
        return fallback;
    }
}
