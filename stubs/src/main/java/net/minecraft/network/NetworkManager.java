// Stand-in for Minecraft 1.12.2 (net.minecraft.network): the connection (loopback, no state)
package net.minecraft.network;

public class NetworkManager {
}
