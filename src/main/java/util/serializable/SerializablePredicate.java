/*
 * Lets a lambda be both a Predicate and Serializable; test simply delegates to the abstract
 * accept.
 */
package util.serializable;

import java.io.Serializable;
import java.util.function.Predicate;

@FunctionalInterface
public interface SerializablePredicate<T> extends Predicate<T>, Serializable {
    @Override
    default boolean test(T t) {
        return accept(t);
    }
    boolean accept(T t);
}
