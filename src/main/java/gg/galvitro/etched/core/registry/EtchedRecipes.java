/*
 * Holds ids for three recipes, all built through one helper in the etched namespace.
 */
package gg.galvitro.etched.core.registry;

import net.minecraft.util.ResourceLocation;

public final class EtchedRecipes {
    public static final ResourceLocation MERGE_MUSIC_LABEL = id("merge_music_label");
    public static final ResourceLocation DYE_MUSIC_LABEL = id("dye_music_label");
    public static final ResourceLocation MUSIC_DISC_CLONING = id("music_disc_cloning");

    private EtchedRecipes() {
    }

    /**
     * Puts each name in the etched namespace, so "dye_music_label" becomes etched:dye_music_label.
     */
    private static ResourceLocation id(String name) {
        return new ResourceLocation("etched", name);
    }
}
