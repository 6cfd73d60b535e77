/*
 * Registers the mod with Forge and drives its three loading phases. Pre-initialization reads the
 * config file and registers the SoundCloud and Bandcamp sound sources before handing off to the
 * proxy, while initialization and post-initialization only forward their events to the proxy.
 */
package gg.galvitro.etched.core;

import gg.galvitro.etched.api.sound.download.SoundSourceManager;
import gg.galvitro.etched.common.sound.download.BandcampSource;
import gg.galvitro.etched.common.sound.download.SoundCloudSource;
import gg.galvitro.etched.core.proxy.CommonProxy;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.SidedProxy;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

@Mod(modid = Etched.MOD_ID, name = Etched.MOD_NAME, version = Etched.VERSION)
public final class Etched {

    public static final String MOD_ID = "etched";
    public static final String MOD_NAME = "Etched";
    public static final String VERSION = "5.1.0-cleanroom";

    @Mod.Instance(MOD_ID)
    public static Etched INSTANCE;

    /**
     * Forge fills this with a ClientProxy on the client and a CommonProxy on a dedicated server,
     * so side-only setup lives in the proxy.
     */
    @SidedProxy(clientSide = "gg.galvitro.etched.core.proxy.ClientProxy", serverSide = "gg.galvitro.etched.core.proxy.CommonProxy")
    public static CommonProxy PROXY;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        // Loaded first so the config values are already set when the proxy's pre-initialization
        // runs.
        EtchedConfig.load(event.getSuggestedConfigurationFile());
        SoundSourceManager.registerSource(new SoundCloudSource());
        SoundSourceManager.registerSource(new BandcampSource());
        PROXY.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        PROXY.init(event);
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent event) {
        PROXY.postInit(event);
    }
}
