package multimap;

import collections.CollectionFactory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * A map that keeps, for each key, every value put under it, in the order they were put.
 */
public class MultiValueMap<K, V> {

    public final Map<K, CollectionFactory<V>> entries = new LinkedHashMap<>();

    public void put(K key, V value) {
        CollectionFactory<V> values = entries.get(key);
        if (values == null) {
            values = new CollectionFactory<>();
            entries.put(key, values);
        }
        values.add(value);
    }

    /**
     * The values put under the key, or null when there are none.
     */
    public CollectionFactory<V> get(K key) {
        return entries.get(key);
    }

    public boolean containsKey(K key) {
        return entries.containsKey(key);
    }

    public Set<K> keySet() {
        return entries.keySet();
    }

    public int size() {
        return entries.size();
    }
}
