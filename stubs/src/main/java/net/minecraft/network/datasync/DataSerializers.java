// Stand-in for Minecraft 1.12.2 (net.minecraft.network.datasync): built-in data serializers
package net.minecraft.network.datasync;

public class DataSerializers {
    public static final DataSerializer<Boolean> field_187198_h = v -> v;
}
