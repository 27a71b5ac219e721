package app.maps;

import maps.MutableLookupMap;

/**
 * Creates the app's maps. A MapFactory is itself a MutableLookupMap.
 */
public class MapFactory<K, V> extends MutableLookupMap<K, V> {

    public MapFactory() {
        super();
    }

    public static <K, V> MapFactory<K, V> newMap() {
        return new MapFactory<>();
    }

    public static <K, V> MapFactory<K, V> create() {
        return new MapFactory<>();
    }

    public static <K, V> MapFactory<K, V> createMap() {
        return new MapFactory<>();
    }
}
