/*
 * Static factory that returns a new, empty MultiValueMap on each call; the class itself can't be
 * instantiated.
 */
package multimaps;

import multimap.MultiValueMap;

/**
 * Creates multi-value maps.
 */
public final class MultiValueMaps {

    private MultiValueMaps() {
    }

    public static <K, V> MultiValueMap<K, V> create() {
        return new MultiValueMap<>();
    }
}
