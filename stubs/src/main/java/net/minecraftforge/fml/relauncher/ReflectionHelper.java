// Stand-in for Forge 1.12.2 (net.minecraftforge.fml.relauncher): private field access by name
package net.minecraftforge.fml.relauncher;

import java.lang.reflect.Field;

public class ReflectionHelper {
    public static Field findField(Class<?> clazz, String... names) {
        for (String name : names) {
            try {
                Field f = clazz.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        // A plain RuntimeException here; Forge throws its UnableToFindFieldException.
        throw new RuntimeException("Unable to locate any field " + String.join(", ", names) + " on " + clazz.getName());
    }

    @SuppressWarnings("unchecked")
    public static <T, E> T getPrivateValue(Class<? super E> clazz, E instance, String... names) {
        try {
            return (T) findField(clazz, names).get(instance);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
