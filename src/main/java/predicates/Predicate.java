package predicates;

import java.io.Serializable;

/**
 * Accepts or rejects one element.
 */
@FunctionalInterface
public interface Predicate<T> extends Serializable {
    boolean accept(T item);
}
