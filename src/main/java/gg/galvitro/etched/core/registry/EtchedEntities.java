/*
 * Registers the jukebox minecart entity with Forge, and a flag makes any repeated call to register
 * do nothing.
 */
package gg.galvitro.etched.core.registry;

import gg.galvitro.etched.common.entity.MinecartJukebox;
import gg.galvitro.etched.core.Etched;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.common.registry.EntityRegistry;

public final class EtchedEntities {
    public static final ResourceLocation JUKEBOX_MINECART = new ResourceLocation("etched", "jukebox_minecart");

    private static boolean registered;

    private EtchedEntities() {
    }

    public static void register() {
        if (registered) {
            return;
        }
        registered = true;

        // Mod-local network id 0, tracking range 128, updates every 3 ticks, with velocity updates
        // sent.
        EntityRegistry.registerModEntity(JUKEBOX_MINECART, MinecartJukebox.class, "jukebox_minecart", 0, Etched.INSTANCE, 128, 3, true);
    }
}
