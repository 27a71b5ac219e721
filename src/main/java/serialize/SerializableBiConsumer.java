/*
 * A two-argument serializable callback whose accept may throw any checked exception.
 */
package serialize;

import java.io.Serializable;

@FunctionalInterface
public interface SerializableBiConsumer<T, P> extends Serializable {

    void accept(final T first, final P second) throws Exception;

}
