// Stand-in for Forge 1.12.2 FML (net.minecraftforge.fml.common): finds the @Mod class on the classpath and runs its load stages
package net.minecraftforge.fml.common;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.fml.relauncher.Side;
import net.minecraftforge.registries.IForgeRegistry;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public class Loader {
    private static final Logger LOGGER = LogManager.getLogger("FML");
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;", SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    public static String activeModId = "minecraft";
    public static Object modInstance;
    public static String modId;
    private static Class<?> modClass;
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();

    // Scans every class file on the classpath (directories, and jars carrying mcmod.info) for @Mod and @Mod.EventBusSubscriber.
    public static void discover(ClassLoader loader) throws Exception {
        List<String> mods = new ArrayList<>(), subscribers = new ArrayList<>();
        for (Path root : roots(loader)) {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
                        try (InputStream in = Files.newInputStream(p)) { scan(in, mods, subscribers); }
                }
            } else if (Files.isRegularFile(root) && root.toString().endsWith(".jar")) {
                try (ZipFile zip = new ZipFile(root.toFile())) {
                    if (zip.getEntry("mcmod.info") == null) continue;
                    for (ZipEntry e : java.util.Collections.list(zip.entries()))
                        if (e.getName().endsWith(".class")) try (InputStream in = zip.getInputStream(e)) { scan(in, mods, subscribers); }
                }
            }
        }
        if (mods.isEmpty()) throw new IllegalStateException("No @Mod class found on the classpath");
        // Only the first @Mod class found is loaded; Forge loads every mod it discovers, but any
        // further @Mod class here is ignored.
        modClass = Class.forName(mods.get(0), true, loader);
        Mod mod = modClass.getAnnotation(Mod.class);
        modId = mod.modid();
        LOGGER.info("Found mod {} ({} {}) in class {}", modId, mod.name(), mod.version(), modClass.getName());
        for (String s : subscribers) SUBSCRIBERS.add(Class.forName(s, false, loader));
    }

    private static Set<Path> roots(ClassLoader loader) {
        Set<Path> roots = new LinkedHashSet<>();
        for (ClassLoader l = loader; l != null; l = l.getParent())
            if (l instanceof URLClassLoader u) for (URL url : u.getURLs())
                try { roots.add(Paths.get(url.toURI())); } catch (Exception ignored) { }
        for (String s : System.getProperty("java.class.path").split(File.pathSeparator)) if (!s.isEmpty()) roots.add(Paths.get(s).toAbsolutePath());
        return roots;
    }

    private static void scan(InputStream in, List<String> mods, List<String> subscribers) throws IOException {
        byte[] bytes = in.readAllBytes();
        if (!new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1).contains("net/minecraftforge/fml/common/Mod")) return;
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        if (node.visibleAnnotations == null) return;
        for (AnnotationNode a : node.visibleAnnotations) {
            if (a.desc.equals(MOD)) mods.add(node.name.replace('/', '.'));
            if (a.desc.equals(SUBSCRIBER)) subscribers.add(node.name.replace('/', '.'));
        }
    }

    // Mod construction: instance, @Mod.Instance fields, client-side @SidedProxy fields, bus subscribers.
    public static void construct() throws Exception {
        activeModId = modId;
        modInstance = modClass.getDeclaredConstructor().newInstance();
        for (Field f : modClass.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            // The value of @Mod.Instance, which in Forge names the mod whose instance to inject,
            // is not read: every static field carrying it gets this mod's instance.
            if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, modInstance);
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            // The clientSide class is always used, as on a client; Forge fills the field from
            // serverSide on a dedicated server.
            if (proxy != null) f.set(null, Class.forName(proxy.clientSide(), true, modClass.getClassLoader()).getDeclaredConstructor().newInstance());
        }
        for (Class<?> c : SUBSCRIBERS) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // Only subscribers whose sides include CLIENT are registered, as on a Forge client;
            // the annotation's modid is not read.
            if (List.of(sub.value()).contains(Side.CLIENT)) MinecraftForge.EVENT_BUS.register(c);
        }
    }

    // Calls the mod's @Mod.EventHandler method taking this stage event.
    public static void stage(Object event) throws Exception {
        activeModId = modId;
        for (Method m : modClass.getDeclaredMethods())
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(event)) {
                m.setAccessible(true);
                LOGGER.debug("{} for {}", event.getClass().getSimpleName(), modId);
                m.invoke(Modifier.isStatic(m.getModifiers()) ? null : modInstance, event);
            }
    }

    public static <T extends net.minecraftforge.registries.IForgeRegistryEntry<T>> void fireRegister(IForgeRegistry<T> registry) {
        activeModId = modId;
        MinecraftForge.EVENT_BUS.post(new RegistryEvent.Register<>(registry));
    }
}
