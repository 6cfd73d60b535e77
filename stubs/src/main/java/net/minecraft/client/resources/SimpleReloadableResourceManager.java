// Stand-in for Minecraft 1.12.2 (net.minecraft.client.resources): reads assets/<namespace>/<path> from the classpath
package net.minecraft.client.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.util.ResourceLocation;

public class SimpleReloadableResourceManager implements IReloadableResourceManager {
    private final List<IResourceManagerReloadListener> listeners = new ArrayList<>();

    @Override
    public IResource func_110536_a(ResourceLocation location) throws IOException {
        // Looks only on the classpath, while Minecraft searches the loaded resource packs.
        URL url = SimpleReloadableResourceManager.class.getClassLoader().getResource("assets/" + location.func_110624_b() + "/" + location.func_110623_a());
        if (url == null) throw new FileNotFoundException(location.toString());
        InputStream stream = url.openStream();
        return new IResource() {
            @Override public ResourceLocation func_177241_a() { return location; }
            @Override public InputStream func_110527_b() { return stream; }
            @Override public void close() throws IOException { stream.close(); }
        };
    }

    @Override
    public void func_110542_a(IResourceManagerReloadListener listener) {
        listeners.add(listener);
        listener.func_110549_a(this);
    }

    public void reload() {
        for (IResourceManagerReloadListener listener : new ArrayList<>(listeners)) listener.func_110549_a(this);
    }
}
