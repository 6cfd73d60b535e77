// Stand-in for Minecraft 1.12.2 (net.minecraft.client.resources): a resource's data
package net.minecraft.client.resources;

import java.io.Closeable;
import java.io.InputStream;
import net.minecraft.util.ResourceLocation;

public interface IResource extends Closeable {
    ResourceLocation func_177241_a();
    InputStream func_110527_b();
}
