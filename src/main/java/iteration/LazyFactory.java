/*
 * Wraps an Iterable in lazy views that map, flat-map or filter it, each returned as an ObjSeq; the
 * factory only constructs the view from the source and the function, keeping nothing itself.
 */
package iteration;

import functions.SerializableFunction;

import lazy.FilteredIterable;
import lazy.FlatMappedIterable;
import lazy.MappedIterable;

import util.collect.ObjSeq;
import util.serializable.SerializablePredicate;

/**
 * Creates the lazy views over an Iterable.
 */
public final class LazyFactory {

    /**
     * Private so the class is used only through its static methods.
     */
    private LazyFactory() {
    }

    public static <T, V> ObjSeq<V> map(Iterable<T> iterable, SerializableFunction<? super T, ? extends V> function) {
        return new MappedIterable<>(iterable, function);
    }

    public static <T, V> ObjSeq<V> flatMap(Iterable<T> iterable, SerializableFunction<? super T, ? extends Iterable<V>> function) {
        return new FlatMappedIterable<>(iterable, function);
    }

    public static <T> ObjSeq<T> filter(Iterable<T> iterable, SerializablePredicate<? super T> predicate) {
        return new FilteredIterable<>(iterable, predicate);
    }
}
