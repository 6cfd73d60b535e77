// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common): side and server access
package net.minecraftforge.fml.common;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventBus;
import net.minecraftforge.fml.relauncher.Side;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();
    // Engine: the server tick and server halves of input and messages run as SERVER, the rest as CLIENT.
    private static final ThreadLocal<Side> EFFECTIVE_SIDE = ThreadLocal.withInitial(() -> Side.CLIENT);
    public static MinecraftServer server;

    public static FMLCommonHandler instance() { return INSTANCE; }

    public EventBus bus() { return MinecraftForge.EVENT_BUS; }
    public MinecraftServer getMinecraftServerInstance() { return server; }
    public Side getEffectiveSide() { return EFFECTIVE_SIDE.get(); }

    // Engine: runs work as the given logical side.
    public static void runAs(Side side, Runnable work) {
        Side old = EFFECTIVE_SIDE.get();
        EFFECTIVE_SIDE.set(side);
        try {
            work.run();
        } finally {
            EFFECTIVE_SIDE.set(old);
        }
    }
}
