// Stand-in for the Mixin runtime under Forge: applies a mixin config's @Inject handlers when stand-in targets call in
package net.minecraftforge.fml.common;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class StandInMixins {
    private static final Logger LOGGER = LogManager.getLogger("mixin");
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;", SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;", INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";

    private record Handler(Class<?> target, Set<String> methods, Set<String> at, boolean cancellable, Method method) {}

    private static final List<Handler> HANDLERS = new ArrayList<>();
    private static final Set<String> CONFIGS = new HashSet<>();
    private static final List<String> APPLIED = new ArrayList<>();

    public static void load(String config, ClassLoader loader) {
        if (!CONFIGS.add(config)) return;
        try {
            JsonObject json = json(config, loader);
            if (json == null) {
                LOGGER.error("Mixin config {} was not found on the classpath", config);
                return;
            }
            // The game is SRG-named, so @Inject targets are found through the refmap's searge data (else its mappings).
            JsonObject refmap = json.has("refmap") ? json(json.get("refmap").getAsString(), loader) : null;
            if (refmap == null) {
                LOGGER.warn("Mixin config {} has no refmap", config);
                refmap = new JsonObject();
            } else refmap = refmap.has("data") && refmap.getAsJsonObject("data").has("searge") ? refmap.getAsJsonObject("data").getAsJsonObject("searge") : refmap.getAsJsonObject("mappings");
            String pkg = json.get("package").getAsString();
            // A config's server list, which Mixin applies on a dedicated server, is not read: only
            // mixins and client are, as on a client.
            for (String list : new String[] {"mixins", "client"})
                if (json.has(list))
                    for (JsonElement e : json.getAsJsonArray(list)) apply(pkg + "." + e.getAsString(), loader, refmap);
            LOGGER.info("Applied mixin config {} ({} injections): {}", config, HANDLERS.size(), APPLIED);
        } catch (Exception e) {
            throw new RuntimeException("Mixin config " + config + " could not be applied", e);
        }
    }

    // Engine readout: each applied injection as "reference -> Target.srgName".
    public static List<String> applied() { return List.copyOf(APPLIED); }

    private static JsonObject json(String name, ClassLoader loader) throws Exception {
        try (InputStream in = loader.getResourceAsStream(name)) {
            return in == null ? null : new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static void apply(String name, ClassLoader loader, JsonObject refmap) throws Exception {
        byte[] bytes;
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            bytes = in.readAllBytes();
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE);
        AnnotationNode mixin = find(node.invisibleAnnotations, MIXIN);
        if (mixin == null) throw new IllegalStateException(name + " is not annotated @Mixin");
        List<Class<?>> targets = new ArrayList<>();
        for (Object t : list(value(mixin, "value"))) targets.add(Class.forName(((Type) t).getClassName(), false, loader));
        for (Object t : list(value(mixin, "targets"))) targets.add(Class.forName(((String) t).replace('/', '.'), false, loader));
        JsonObject refs = refmap.has(node.name) ? refmap.getAsJsonObject(node.name) : new JsonObject();
        for (Class<?> target : targets) {
            // Only @Shadow fields are checked here; a missing @Shadow method, which Mixin rejects
            // when applying the mixin, passes.
            for (FieldNode f : node.fields)
                if (annotation(f.invisibleAnnotations, f.visibleAnnotations, SHADOW) != null && !hasField(target, f.name))
                    throw new NoSuchFieldException("@Shadow field " + f.name + " of " + name + " missing on " + target.getName());
            Class<?> merged = merge(bytes, node.name, target);
            for (MethodNode m : node.methods) {
                AnnotationNode inject = annotation(m.invisibleAnnotations, m.visibleAnnotations, INJECT);
                if (inject == null) continue;
                Set<String> methods = new HashSet<>(), at = new HashSet<>();
                for (Object s : list(value(inject, "method"))) {
                    // A refmap entry reads Lowner;name(desc); without one the name stands as written.
                    String ref = refs.has((String) s) ? refs.get((String) s).getAsString() : (String) s;
                    String member = ref.substring(ref.indexOf(';') + 1);
                    int paren = member.indexOf('(');
                    String method = paren < 0 ? member : member.substring(0, paren), desc = paren < 0 ? null : member.substring(paren);
                    if (Arrays.stream(target.getDeclaredMethods()).anyMatch(t -> t.getName().equals(method) && (desc == null || Type.getMethodDescriptor(t).equals(desc)))) {
                        methods.add(method);
                        APPLIED.add(s + " -> " + target.getSimpleName() + "." + method);
                    } else if (Integer.valueOf(0).equals(value(inject, "require"))) LOGGER.warn("{}: @Inject target {} not found in {}, skipped", name, ref, target.getName());
                    else throw new NoSuchMethodException(name + ": @Inject target " + ref + " not found in " + target.getName());
                }
                for (Object a : list(value(inject, "at"))) at.add((String) value((AnnotationNode) a, "value"));
                Method method = Arrays.stream(merged.getDeclaredMethods()).filter(c -> c.getName().equals(m.name)).findFirst().orElseThrow();
                if (!methods.isEmpty()) HANDLERS.add(new Handler(target, methods, at, Boolean.TRUE.equals(value(inject, "cancellable")), method));
            }
        }
    }

    private static boolean hasField(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass())
            for (Field f : c.getDeclaredFields()) if (f.getName().equals(name)) return true;
        return false;
    }

    private static AnnotationNode annotation(List<AnnotationNode> invisible, List<AnnotationNode> visible, String desc) {
        AnnotationNode a = find(invisible, desc);
        return a != null ? a : find(visible, desc);
    }

    // As Mixin merges handlers into the target, the @Inject methods are copied into a hidden nestmate of the target,
    // static with the target as first parameter: `this` and the @Shadow members are then the target's own.
    private static Class<?> merge(byte[] bytes, String mixin, Class<?> target) throws IllegalAccessException {
        String owner = Type.getInternalName(target);
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(new ClassRemapper(node, new SimpleRemapper(mixin, owner)), 0);
        node.name = owner + "$Mixin";
        node.superName = "java/lang/Object";
        node.signature = node.outerClass = node.nestHostClass = null;
        node.interfaces.clear();
        // Mixin adds a mixin's own non-shadow fields to the target; here all fields are dropped,
        // so handler code touching one needs the target to declare it.
        node.fields.clear();
        node.innerClasses.clear();
        node.nestMembers = null;
        // Likewise only @Inject methods are kept: a helper or @Overwrite method that Mixin would
        // merge is not added, so a handler calling one relies on the target having it.
        node.methods.removeIf(m -> annotation(m.invisibleAnnotations, m.visibleAnnotations, INJECT) == null);
        for (MethodNode m : node.methods) {
            m.access = Opcodes.ACC_PUBLIC | Opcodes.ACC_STATIC;
            m.desc = "(L" + owner + ";" + m.desc.substring(1);
            m.signature = null;
            m.localVariables = null;
            m.parameters = null;
            m.visibleParameterAnnotations = m.invisibleParameterAnnotations = null;
        }
        ClassWriter cw = new ClassWriter(0);
        node.accept(cw);
        return MethodHandles.privateLookupIn(target, MethodHandles.lookup()).defineHiddenClass(cw.toByteArray(), true, MethodHandles.Lookup.ClassOption.NESTMATE).lookupClass();
    }

    private static AnnotationNode find(List<AnnotationNode> list, String desc) {
        if (list != null) for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static Object value(AnnotationNode a, String key) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    private static List<?> list(Object v) { return v == null ? List.of() : v instanceof List<?> l ? l : List.of(v); }

    public static CallbackInfo run(Object target, String method, String at, Object... args) {
        return dispatch(target, method, at, null, false, args);
    }

    public static <R> CallbackInfoReturnable<R> runReturnable(Object target, String method, String at, R returnValue, Object... args) {
        return dispatch(target, method, at, returnValue, true, args);
    }

    private static <R> CallbackInfoReturnable<R> dispatch(Object target, String method, String at, R returnValue, boolean returnable, Object[] args) {
        // Mixin priority is not read: handlers run in the order their configs were loaded and
        // their mixins listed.
        for (Handler h : HANDLERS) {
            // Only method names and @At values are matched; descriptors, and the target, ordinal
            // and shift that Mixin uses to place an injection, are ignored, so a call naming any
            // overload fires the handler.
            if (!h.methods.contains(method) || !h.at.contains(at) || !h.target.isInstance(target)) continue;
            CallbackInfoReturnable<R> ci = new CallbackInfoReturnable<>(method, h.cancellable, returnValue);
            Object[] full = new Object[args.length + 2];
            full[0] = target;
            System.arraycopy(args, 0, full, 1, args.length);
            full[args.length + 1] = returnable ? ci : new CallbackInfo(method, h.cancellable);
            try {
                h.method.invoke(null, full);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error r) throw r;
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Mixin handler " + h.method + " failed", e);
            }
            CallbackInfo used = (CallbackInfo) full[args.length + 1];
            if (used.isCancelled()) {
                if (used == ci) return ci;
                CallbackInfoReturnable<R> cancelled = new CallbackInfoReturnable<>(method, true, returnValue);
                cancelled.cancel();
                return cancelled;
            }
        }
        return new CallbackInfoReturnable<>(method, false, returnValue);
    }
}
