package comparators;

import functions.SerializableFunction;

import org.eclipse.collections.api.block.SerializableComparator;

/**
 * Wraps a standard comparator in a comparator which can be 
 * used for a type <code>T</code>.
 *
 * @param <T> the type of objects which may be compared.
 * @param <V> the projected value type. 
 */
public class MappedComparator<T, V> implements SerializableComparator<T>{

    /**
     * A function which transforms a <code>T</code> to some form 
     * <code>V</code>.
     */
    public final SerializableFunction<? super T, ? extends V> keyFunction;

    /**
     * A comparator which compares type <code>V</code>
     */
    public final SerializableComparator<V> comparator;

    /**
     * Constructs a new MappedComparator which uses the provided
     * keyFunction and comparator to perform the comparison.
     * @param keyFunction a function which transforms an object of
     *                    type <code>T</code> to values <code>V</code>
     *                    which can be compared by the 
     *                    comparator.
     * @param comparator the comparator to use when comparing values of
     *                   type <code>V</code>.
     */
    public MappedComparator(SerializableFunction<? super T, ? extends V> keyFunction, 
            SerializableComparator<V> comparator) {
        this.keyFunction = keyFunction;
        this.comparator = comparator;
    }

    @Override
	public int compare(T o1, T o2) {
        V key1 = keyFunction.transform(o1);
        V key2 = keyFunction.transform(o2);
        return comparator.compare(key1, key2);
	}
}
