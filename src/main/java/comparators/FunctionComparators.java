package comparators;

import functions.SerializableFunction;

import java.util.Comparator;

/**
 * Comparators built from a key function.
 */
public final class FunctionComparators {

    private FunctionComparators() {
    }

    /**
     * Orders elements by the natural order of the key the function extracts.
     */
    public static <T, V extends Comparable<? super V>> Comparator<T> byKey(SerializableFunction<? super T, ? extends V> keyFunction) {
        return (first, second) -> keyFunction.transform(first).compareTo(keyFunction.transform(second));
    }
}
