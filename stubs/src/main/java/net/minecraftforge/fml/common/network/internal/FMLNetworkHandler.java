// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.network.internal): GUI opening across server and client
package net.minecraftforge.fml.common.network.internal;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.main.Main;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.world.World;
import net.minecraftforge.fml.common.network.IGuiHandler;
import net.minecraftforge.fml.common.network.NetworkRegistry;

public class FMLNetworkHandler {
    private static int windowId;

    public static void openGui(EntityPlayer player, Object mod, int id, World world, int x, int y, int z) {
        IGuiHandler handler = NetworkRegistry.INSTANCE.getGuiHandler(mod);
        if (handler == null) return;
        Minecraft mc = Minecraft.func_71410_x();
        if (!(player instanceof EntityPlayerMP server)) {
            if (handler.getClientGuiElement(id, player, world, x, y, z) instanceof GuiScreen screen) mc.func_147108_a(screen);
            return;
        }
        Container container = (Container) handler.getServerGuiElement(id, server, world, x, y, z);
        if (container == null) return;
        if (mc.field_71462_r != null) mc.func_147108_a(null);
        closeServerContainer();
        // The id counter is static and shared rather than per player as in Forge, with the same
        // wrap: after 100 comes 1.
        windowId = windowId % 100 + 1;
        container.field_75152_c = windowId;
        server.field_71070_bA = container;
        EntityPlayer local = mc.field_71439_g;
        Object gui = handler.getClientGuiElement(id, local, mc.field_71441_e, x, y, z);
        if (gui instanceof GuiScreen screen) {
            mc.func_147108_a(screen);
            if (local.field_71070_bA != local.field_71069_bz) local.field_71070_bA.field_75152_c = windowId;
        }
        // The listener added is the loopback sync, not the player as in Forge.
        container.func_75132_a(Main.sync());
        Main.sync().syncContainers();
    }

    // The client closing its screen, as CPacketCloseWindow: handled after the packets the client sent before it.
    public static void closeServerContainerFromClient() {
        EntityPlayerMP server = Main.serverPlayer();
        if (server == null) return;
        Container open = server.field_71070_bA;
        Main.server().afterTasks(() -> { if (server.field_71070_bA == open) closeServerContainer(); });
    }

    // The server half of closing a screen: the server container closes and the inventory becomes the open container.
    public static void closeServerContainer() {
        EntityPlayerMP server = Main.serverPlayer();
        if (server == null || server.field_71070_bA == server.field_71069_bz) return;
        server.field_71070_bA.func_75134_a(server);
        server.field_71070_bA = server.field_71069_bz;

    }
}
