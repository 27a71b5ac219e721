package maps;

import app.collections.PropertyMap;

import collections.CollectionFactory;

import functions.SerializableFunction;

import sortablelist.FunctionalList;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.function.Consumer;

/**
 * The app's mutable map. Entries keep the order in which their keys were first put. Iterating
 * the map itself walks its values.
 */
public class MutableLookupMap<K, V> extends LinkedHashMap<K, V> implements PropertyMap<K, V>, Iterable<V> {

    public MutableLookupMap() {
        super();
    }

    /**
     * A new list of the values, in entry order.
     */
    public FunctionalList<V> valuesAsList() {
        return new CollectionFactory<>(values());
    }

    public FunctionalList<V> valueList() {
        return valuesAsList();
    }

    public FunctionalList<V> toStream() {
        return valuesAsList();
    }

    /**
     * A new map with the same entries, in the same order.
     */
    public MutableLookupMap<K, V> copy() {
        MutableLookupMap<K, V> copy = new MutableLookupMap<>();
        copy.putAll(this);
        return copy;
    }

    /**
     * Passes each value to the consumer, in entry order.
     */
    public void forEachItem(Consumer<? super V> consumer) {
        for (V value : values()) {
            consumer.accept(value);
        }
    }

    @Override
    public Iterator<V> iterator() {
        return values().iterator();
    }

    /**
     * Removes the key's entry and returns its value, or null when there was none.
     */
    public V removeKey(K key) {
        return remove(key);
    }

    public FunctionalList<V> toList() {
        return valuesAsList();
    }

    public FunctionalList<V> getValues() {
        return valuesAsList();
    }

    public FunctionalList<V> getServiceList() {
        return valuesAsList();
    }

    /**
     * A new list of the values, ordered by the natural order of the key the function extracts.
     */
    public <C extends Comparable<? super C>> FunctionalList<V> sortedBy(SerializableFunction<? super V, ? extends C> keyFunction) {
        return valuesAsList().sortBy(keyFunction);
    }
}
