package app.collections;

import java.util.Iterator;
import java.util.Map;

/**
 * A map looked up by key, such as a service's properties by name. Iterating it walks its values.
 */
public interface PropertyMap<K, V> extends Map<K, V>, Iterable<V> {

    @Override
    default Iterator<V> iterator() {
        return values().iterator();
    }
}
