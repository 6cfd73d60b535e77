// Stand-in for Minecraft 1.12.2 (net.minecraft.block.state): all states of a block (canonical instances)
package net.minecraft.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.block.Block;
import net.minecraft.block.properties.IProperty;

public class BlockStateContainer {
    private final Block block;
    private final List<IProperty<?>> properties;
    private final Map<Map<IProperty<?>, Comparable<?>>, StateImplementation> states = new HashMap<>();
    private final List<IBlockState> validStates = new ArrayList<>();

    /**
     * Property and value names are not checked here. 1.12.2 throws for a name outside its allowed
     * pattern.
     */
    public BlockStateContainer(Block block, IProperty<?>... properties) {
        this.block = block;
        this.properties = List.of(properties);
        build(0, new LinkedHashMap<>());
    }

    private void build(int i, LinkedHashMap<IProperty<?>, Comparable<?>> values) {
        if (i == properties.size()) {
            StateImplementation s = new StateImplementation(Collections.unmodifiableMap(new LinkedHashMap<>(values)));
            states.put(s.values, s);
            validStates.add(s);
            return;
        }
        for (Comparable<?> v : properties.get(i).func_177700_c()) { values.put(properties.get(i), v); build(i + 1, values); }
    }

    public IBlockState func_177621_b() { return validStates.get(0); }

    public class StateImplementation implements IBlockState {
        private final Map<IProperty<?>, Comparable<?>> values;

        StateImplementation(Map<IProperty<?>, Comparable<?>> values) { this.values = values; }
        public Block func_177230_c() { return block; }
        public Map<IProperty<?>, Comparable<?>> func_177228_b() { return values; }

        @Override
        public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
            Comparable<?> v = values.get(property);
            if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block.getRegistryName());
            return property.func_177699_b().cast(v);
        }

        @Override
        public <T extends Comparable<T>, V extends T> IBlockState func_177226_a(IProperty<T> property, V value) {
            if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block.getRegistryName());
            Map<IProperty<?>, Comparable<?>> next = new LinkedHashMap<>(values);
            next.put(property, value);
            StateImplementation s = states.get(next);
            if (s == null) throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block.getRegistryName());
            return s;
        }

        /**
         * Prints name{has_record=false}. 1.12.2 prints name[has_record=false], or only the bare
         * name when there are no properties.
         */
        public String toString() { return block.getRegistryName() + values.toString(); }
    }
}
