// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.event): init stage
package net.minecraftforge.fml.common.event;

public class FMLInitializationEvent {
}
