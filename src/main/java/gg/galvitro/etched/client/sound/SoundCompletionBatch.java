/*
 * Removes every map entry whose value the predicate reports as inactive, then calls completion for
 * each removed entry in iteration order. The callbacks run only after iteration ends, so a
 * callback may change the map without causing a ConcurrentModificationException.
 */
package gg.galvitro.etched.client.sound;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Predicate;

public final class SoundCompletionBatch {

    private SoundCompletionBatch() {
    }

    public static <K, V> void finishInactive(Map<K, V> values, Predicate<V> activity, BiConsumer<K, V> completion) {
        List<Map.Entry<K, V>> completed = new ArrayList<>();
        Iterator<Map.Entry<K, V>> iterator = values.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<K, V> entry = iterator.next();
            if (!activity.test(entry.getValue())) {
                // Copied, because an entry view may no longer be valid after iterator.remove.
                completed.add(new AbstractMap.SimpleImmutableEntry<>(entry));
                iterator.remove();
            }
        }
        completed.forEach(entry -> completion.accept(entry.getKey(), entry.getValue()));
    }
}
