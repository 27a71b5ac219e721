/*
 * Lets a two-argument lambda be both a BiPredicate and Serializable; test simply delegates to the
 * single abstract accept.
 */
package util.serializable;

import java.io.Serializable;
import java.util.function.BiPredicate;

@FunctionalInterface
public interface SerializableBiPredicate<T1,T2> extends BiPredicate<T1,T2>, Serializable {
    @Override
    default boolean test(T1 arg1, T2 arg2) {
        return accept(arg1, arg2);
    }
    boolean accept(T1 arg1, T2 arg2);
}
