// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.event): post-init stage
package net.minecraftforge.fml.common.event;

public class FMLPostInitializationEvent {
}
