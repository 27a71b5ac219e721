package callbacks;

import java.io.Serializable;

/**
 * Receives the elements of a sequence one at a time.
 */
@FunctionalInterface
public interface Subscriber<T> extends Serializable {
    void accept(T item);
}
