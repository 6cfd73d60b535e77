// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common): access to the event bus
package net.minecraftforge.fml.common;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.eventhandler.EventBus;

public class FMLCommonHandler {
    private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

    public static FMLCommonHandler instance() { return INSTANCE; }

    public EventBus bus() { return MinecraftForge.EVENT_BUS; }
}
