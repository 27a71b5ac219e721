/*
 * A serializable Function whose apply delegates to transform, so lambdas implement transform
 * instead.
 */
package functions;

import java.io.Serializable;
import java.util.function.Function;

@FunctionalInterface
public interface SerializableFunction<T, V> extends Function<T, V>, Serializable {

    @Override
    default V apply(final T source) {
        return transform(source);
    }

    V transform(T source);
}
