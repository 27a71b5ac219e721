package mapping;

import keys.IntegerKeyFunction;

import functions.SerializableFunction;

/**
 * A base-class to help implement key functions which provide an 
 * <code>Integer</code> for each <code>T</code>.
 * 
 * @param <T> the type of objects which can be mapped from.
 */
public abstract class AbstractIntegerKeyFunction<T> implements IntegerKeyFunction<T>, 
        SerializableFunction<T,Integer> {

    /**
     * Transforms a <code>T</code> to its <code>Integer</code> key.
     */
    @Override
	public Integer transform(final T input) {
        // Delegates to keyOf, so a subclass implements only keyOf and both interfaces give the
        // same key.
        return keyOf(input);
    }
}
