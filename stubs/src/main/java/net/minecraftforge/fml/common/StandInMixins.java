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
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class StandInMixins {
    private static final Logger LOGGER = LogManager.getLogger("mixin");
    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;", SHADOW = "Lorg/spongepowered/asm/mixin/Shadow;", INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";

    private record Handler(List<Class<?>> targets, Set<String> methods, Set<String> at, boolean cancellable, Method method, Object instance, List<Field> shadows) {}

    private static final List<Handler> HANDLERS = new ArrayList<>();
    private static final Set<String> CONFIGS = new HashSet<>();

    public static void load(String config, ClassLoader loader) {
        if (!CONFIGS.add(config)) return;
        try (InputStream in = loader.getResourceAsStream(config)) {
            if (in == null) {
                LOGGER.error("Mixin config {} was not found on the classpath", config);
                return;
            }
            JsonObject json = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = json.get("package").getAsString();
            for (String list : new String[] {"mixins", "client"})
                if (json.has(list))
                    for (JsonElement e : json.getAsJsonArray(list)) apply(pkg + "." + e.getAsString(), loader);
            LOGGER.info("Applied mixin config {} ({} injections)", config, HANDLERS.size());
        } catch (Exception e) {
            throw new RuntimeException("Mixin config " + config + " could not be applied", e);
        }
    }

    private static void apply(String name, ClassLoader loader) throws Exception {
        ClassNode node = new ClassNode();
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            new ClassReader(in.readAllBytes()).accept(node, ClassReader.SKIP_CODE);
        }
        AnnotationNode mixin = find(node.invisibleAnnotations, MIXIN);
        if (mixin == null) throw new IllegalStateException(name + " is not annotated @Mixin");
        List<Class<?>> targets = new ArrayList<>();
        for (Object t : list(value(mixin, "value"))) targets.add(Class.forName(((Type) t).getClassName(), false, loader));
        for (Object t : list(value(mixin, "targets"))) targets.add(Class.forName(((String) t).replace('/', '.'), false, loader));
        Class<?> cls = Class.forName(name, true, loader);
        Object instance = concrete(cls);
        List<Field> shadows = new ArrayList<>();
        for (FieldNode f : node.fields)
            if (find(f.invisibleAnnotations, SHADOW) != null || find(f.visibleAnnotations, SHADOW) != null) {
                Field field = cls.getDeclaredField(f.name);
                field.setAccessible(true);
                shadows.add(field);
            }
        for (MethodNode m : node.methods) {
            AnnotationNode inject = find(m.invisibleAnnotations, INJECT);
            if (inject == null) inject = find(m.visibleAnnotations, INJECT);
            if (inject == null) continue;
            Set<String> methods = new HashSet<>(), at = new HashSet<>();
            for (Object s : list(value(inject, "method"))) methods.add(((String) s).split("\\(")[0]);
            for (Object a : list(value(inject, "at"))) at.add((String) value((AnnotationNode) a, "value"));
            Method method = null;
            for (Method candidate : cls.getDeclaredMethods())
                if (candidate.getName().equals(m.name) && Type.getMethodDescriptor(candidate).equals(m.desc)) method = candidate;
            method.setAccessible(true);
            HANDLERS.add(new Handler(targets, methods, at, Boolean.TRUE.equals(value(inject, "cancellable")), method, instance, shadows));
        }
    }

    // The mixin class is abstract: a concrete subclass is defined next to it to carry the handler calls.
    private static Object concrete(Class<?> cls) throws Exception {
        String superName = Type.getInternalName(cls);
        ClassWriter cw = new ClassWriter(0);
        cw.visit(Opcodes.V17, Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER, superName + "$StandIn", null, superName, null);
        MethodVisitor mv = cw.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
        mv.visitCode();
        mv.visitVarInsn(Opcodes.ALOAD, 0);
        mv.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
        mv.visitInsn(Opcodes.RETURN);
        mv.visitMaxs(1, 1);
        mv.visitEnd();
        cw.visitEnd();
        Class<?> impl = MethodHandles.privateLookupIn(cls, MethodHandles.lookup()).defineClass(cw.toByteArray());
        return impl.getDeclaredConstructor().newInstance();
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
        for (Handler h : HANDLERS) {
            if (!h.methods.contains(method) || !h.at.contains(at) || h.targets.stream().noneMatch(t -> t.isInstance(target))) continue;
            CallbackInfoReturnable<R> ci = new CallbackInfoReturnable<>(method, h.cancellable, returnValue);
            Object[] full = new Object[args.length + 1];
            System.arraycopy(args, 0, full, 0, args.length);
            full[args.length] = returnable ? ci : new CallbackInfo(method, h.cancellable);
            try {
                copyShadows(h, target, true);
                h.method.invoke(h.instance, full);
                copyShadows(h, target, false);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error r) throw r;
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Mixin handler " + h.method + " failed", e);
            }
            CallbackInfo used = (CallbackInfo) full[args.length];
            if (used.isCancelled()) {
                if (used == ci) return ci;
                CallbackInfoReturnable<R> cancelled = new CallbackInfoReturnable<>(method, true, returnValue);
                cancelled.cancel();
                return cancelled;
            }
        }
        return new CallbackInfoReturnable<>(method, false, returnValue);
    }

    private static void copyShadows(Handler h, Object target, boolean in) throws ReflectiveOperationException {
        for (Field shadow : h.shadows) {
            Field real = null;
            for (Class<?> c = target.getClass(); c != null && real == null; c = c.getSuperclass())
                try {
                    real = c.getDeclaredField(shadow.getName());
                } catch (NoSuchFieldException ignored) {
                }
            if (real == null) throw new NoSuchFieldException("@Shadow field " + shadow.getName() + " missing on " + target.getClass().getName());
            real.setAccessible(true);
            if (in) shadow.set(h.instance, real.get(target));
            else if (!Modifier.isFinal(real.getModifiers())) real.set(target, shadow.get(h.instance));
        }
    }
}
