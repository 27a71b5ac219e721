/*
 * A one-argument serializable callback whose accept may throw any checked exception.
 */
package serialize;

import java.io.Serializable;

@FunctionalInterface
public interface SerializableConsumer<T> extends Serializable {

    void accept(final T t) throws Exception;

}
