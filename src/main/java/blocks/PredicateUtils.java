package blocks;

import functions.SerializableFunction;

import util.serializable.SerializableBiPredicate;
import util.serializable.SerializablePredicate;

/**
 * Builds predicates from other predicates and functions.
 */
public final class PredicateUtils {

    private PredicateUtils() {
    }

    public static <T> SerializablePredicate<T> alwaysTrue() {
        return item -> true;
    }

    /**
     * Accepts what both accept; second is not evaluated when first rejects.
     */
    public static <T> SerializablePredicate<T> and(SerializablePredicate<? super T> first, SerializablePredicate<? super T> second) {
        return item -> first.accept(item) && second.accept(item);
    }

    /**
     * Fixes the second argument of a two-argument predicate.
     */
    public static <V, P> SerializablePredicate<V> bind(SerializableBiPredicate<? super V, ? super P> predicate, P parameter) {
        return item -> predicate.accept(item, parameter);
    }

    /**
     * Tests the value the function computes from each element.
     */
    public static <T, V> SerializablePredicate<T> attribute(SerializableFunction<? super T, ? extends V> function, SerializablePredicate<? super V> predicate) {
        return item -> predicate.accept(function.transform(item));
    }
}
