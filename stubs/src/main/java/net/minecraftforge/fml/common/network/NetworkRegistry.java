// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.common.network): channels and GUI handlers
package net.minecraftforge.fml.common.network;

import java.util.IdentityHashMap;
import java.util.Map;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;

public enum NetworkRegistry {
    INSTANCE;

    private final Map<Object, IGuiHandler> guiHandlers = new IdentityHashMap<>();

    public SimpleNetworkWrapper newSimpleChannel(String name) { return new SimpleNetworkWrapper(name); }
    public void registerGuiHandler(Object mod, IGuiHandler handler) { guiHandlers.put(mod, handler); }
    public IGuiHandler getGuiHandler(Object mod) { return guiHandlers.get(mod); }

    public static class TargetPoint {
        public final double x, y, z, range;

        /**
         * The dimension is dropped, unlike Forge, which keeps it as a field.
         */
        public TargetPoint(int dimension, double x, double y, double z, double range) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.range = range;
        }
    }
}
