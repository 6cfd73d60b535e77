// Stand-in for Forge 1.12.2 (net.minecraftforge.client.event): time to register item model locations
package net.minecraftforge.client.event;

import net.minecraftforge.fml.common.eventhandler.Event;

public class ModelRegistryEvent extends Event {
}
