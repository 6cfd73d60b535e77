// Stand-in for Minecraft 1.12.2 (net.minecraft.util): list without nulls
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> delegate;
    private final E defaultElement;

    protected NonNullList(List<E> delegate, E defaultElement) { this.delegate = delegate; this.defaultElement = defaultElement; }
    public static <E> NonNullList<E> func_191196_a() { return new NonNullList<>(new ArrayList<>(), null); }
    @SuppressWarnings("unchecked")
    public static <E> NonNullList<E> func_191197_a(int size, E fill) {
        Object[] a = new Object[size];
        Arrays.fill(a, Objects.requireNonNull(fill));
        return new NonNullList<>(Arrays.asList((E[]) a), fill);
    }
    public E get(int i) { return delegate.get(i); }
    public E set(int i, E e) { return delegate.set(i, Objects.requireNonNull(e)); }
    public void add(int i, E e) { delegate.add(i, Objects.requireNonNull(e)); }
    public E remove(int i) { return delegate.remove(i); }
    public int size() { return delegate.size(); }
    public void clear() { if (defaultElement == null) delegate.clear(); else for (int i = 0; i < size(); i++) set(i, defaultElement); }
}
