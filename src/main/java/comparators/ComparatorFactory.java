/*
 * Gives callers a comparator that orders elements by the natural order of a key, by handing the
 * key function to FunctionComparators.byKey.
 */
package comparators;

import functions.SerializableFunction;

import java.util.Comparator;

/**
 * Creates comparators for the list sort helpers.
 */
public final class ComparatorFactory {

    private ComparatorFactory() {
    }

    public static <T, V extends Comparable<? super V>> Comparator<T> comparing(SerializableFunction<? super T, ? extends V> keyExtractor) {
        return FunctionComparators.byKey(keyExtractor);
    }
}
