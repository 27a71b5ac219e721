package callbacks;

import java.io.Serializable;

/**
 * Receives each element of a sequence together with a fixed parameter.
 */
@FunctionalInterface
public interface BiSubscriber<T, P> extends Serializable {
    void accept(T item, P parameter);
}
