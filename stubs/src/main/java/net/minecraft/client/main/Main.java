// Stand-in for Minecraft 1.12.2 (net.minecraft.client.main): the client start, FML-like mod loading, world and tick loop
package net.minecraft.client.main;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Proxy;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.PlayerControllerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Bootstrap;
import net.minecraft.item.Item;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundEvent;
import net.minecraft.world.WorldServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.StandInMixins;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.FMLNetworkEvent;
import net.minecraftforge.fml.common.network.internal.StandInSync;
import net.minecraftforge.fml.common.registry.ForgeRegistries;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

public class Main {
    static {
        ConfigurationBuilder<BuiltConfiguration> b = ConfigurationBuilderFactory.newConfigurationBuilder();
        b.add(b.newAppender("SysOut", "CONSOLE").add(b.newLayout("PatternLayout").addAttribute("pattern", "[%d{HH:mm:ss}] [%t/%level] [%c{1}]: %msg%n")));
        b.add(b.newRootLogger(Level.INFO).add(b.newAppenderRef("SysOut")));
        Configurator.initialize(b.build());
    }

    private static final Logger LOGGER = LogManager.getLogger("Minecraft");
    public static final String MIXIN_CONFIGS = "mixins.etched.json";
    private static boolean booted;
    private static RuntimeException failure;
    private static int ticks = 20;
    private static MinecraftServer server;
    private static WorldServer world;
    private static EntityPlayerMP player;
    private static StandInSync sync;

    public static void main(String[] args) throws InterruptedException {
        Thread.currentThread().setName("Client thread");
        boot(args);
        // Runs a fixed number of ticks, 20 unless --ticks, 50 ms apart, and then exits;
        // Minecraft's client keeps its loop going until the game is closed.
        for (int i = 0; i < ticks; i++) {
            tick(1);
            Thread.sleep(50);
        }
        disconnect();
        LOGGER.info("Stopping!");
        System.exit(0);
    }

    public static synchronized void boot(String... args) {
        if (failure != null) throw failure;
        if (booted) return;
        booted = true;
        File gameDir = new File("run");
        String proxyHost = null;
        int proxyPort = 8080;
        // Only these four options are read, as option-value pairs, and any other is logged and
        // skipped; Minecraft's main accepts many more, such as --username and --version.
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = new File(args[i + 1]);
                case "--ticks" -> ticks = Integer.parseInt(args[i + 1]);
                case "--proxyHost" -> proxyHost = args[i + 1];
                case "--proxyPort" -> proxyPort = Integer.parseInt(args[i + 1]);
                default -> LOGGER.warn("Ignoring unknown option {}", args[i]);
            }
        }
        gameDir.mkdirs();
        Proxy proxy = proxyHost == null ? Proxy.NO_PROXY : new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(proxyHost, proxyPort));
        ClassLoader loader = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : Main.class.getClassLoader();
        // The user name is always Player here; Minecraft takes it from the --username option.
        LOGGER.info("Setting user: Player");
        try {
            Loader.discover(loader);
            StandInMixins.load(MIXIN_CONFIGS, loader);
            Bootstrap.func_151354_b();
            for (Block b : Bootstrap.BLOCKS) ForgeRegistries.BLOCKS.register(b);
            for (Item i : Bootstrap.ITEMS) ForgeRegistries.ITEMS.register(i);
            for (SoundEvent s : SoundEvent.field_187505_a) ForgeRegistries.SOUND_EVENTS.register(s);
            Minecraft mc = new Minecraft(gameDir, proxy);
            mc.field_71442_b = new PlayerControllerMP()
;
            Loader.construct();
            Loader.stage(new FMLPreInitializationEvent(new File(gameDir, "config"), Loader.modId));
            Loader.fireRegister(ForgeRegistries.BLOCKS);
            Loader.fireRegister(ForgeRegistries.ITEMS);
            Loader.fireRegister(ForgeRegistries.SOUND_EVENTS);
            for (SoundEvent s : ForgeRegistries.SOUND_EVENTS.getValuesCollection())
                if (SoundEvent.field_187505_a.func_82594_a(s.getRegistryName()) == null) SoundEvent.field_187505_a.func_82595_a(s.getRegistryName(), s);
            Loader.fireRegister(ForgeRegistries.VILLAGER_PROFESSIONS);
            Loader.fireRegister(ForgeRegistries.ENTITIES);
            mc.loadModels();
            Loader.fireRegister(ForgeRegistries.RECIPES);
            Loader.stage(new FMLInitializationEvent());
            Loader.stage(new FMLPostInitializationEvent());
            Loader.activeModId = "minecraft";
            LOGGER.info("Loaded {} blocks, {} items, {} recipes", ForgeRegistries.BLOCKS.getKeys().size(), ForgeRegistries.ITEMS.getKeys().size(), ForgeRegistries.RECIPES.getKeys().size());
            // Goes straight into a single-player world after loading, where Minecraft would open
            // its main menu.
            openWorld(mc);
        } catch (Exception e) {
            throw failure = new IllegalStateException("The game failed to start", e instanceof java.lang.reflect.InvocationTargetException ite ? ite.getCause() : e);
        }
    }

    // Single-player: integrated server with its world and player, then the client world and player at the same place.
    private static void openWorld(Minecraft mc) {
        LOGGER.info("Starting integrated minecraft server");
        server = new MinecraftServer();
        world = new WorldServer(server);
        server.worlds.add(world);
        player = new EntityPlayerMP(world, "Player");
        new NetHandlerPlayServer(player);
        player.func_70080_a(0.5, 64.0, 0.5, 0.0F, 0.0F);
        world.func_72838_d(player);
        WorldClient clientWorld = new WorldClient();
        EntityPlayerSP local = new EntityPlayerSP(clientWorld, "Player");
        local.func_70080_a(0.5, 64.0, 0.5, 0.0F, 0.0F);
        clientWorld.func_73027_a(player.func_145782_y(), local);
        mc.field_71441_e = clientWorld;
        mc.field_71439_g = local;
        sync = new StandInSync(world, clientWorld, player);
        LOGGER.info("Player[{}] logged in at ({}, {}, {})", player.func_145782_y(), player.field_70165_t, player.field_70163_u, player.field_70161_v);
    }

    // One game tick: the server tick and its packets, then the client tick.
    public static void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.standInTick();
            sync.flush();
            Minecraft.func_71410_x().func_71407_l();

        }
    }

    // Leaving the world: the disconnection event, then the client drops its world (sounds stop).
    public static void disconnect() {
        MinecraftForge.EVENT_BUS.post(new FMLNetworkEvent.ClientDisconnectionFromServerEvent());
        Minecraft.func_71410_x().func_71403_a(null);
    }

    public static MinecraftServer server() { return server; }
    public static WorldServer serverWorld() { return world; }
    public static EntityPlayerMP serverPlayer() { return player; }
    public static StandInSync sync() { return sync; }
}
