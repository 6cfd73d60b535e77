// Stand-in for Minecraft 1.12.2 (net.minecraft.block.properties): enum property
package net.minecraft.block.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

public class PropertyEnum<T extends Enum<T>> extends PropertyHelper<T> {
    private final List<T> values = new ArrayList<>();

    protected PropertyEnum(String name, Class<T> cls, Predicate<T> filter) {
        super(name, cls);
        for (T t : cls.getEnumConstants()) if (filter.test(t)) values.add(t);
    }
    public Collection<T> func_177700_c() { return values; }
}
