/*
 * Orders objects by a derived key: compare runs keyExtractor on both arguments and passes the two
 * keys to the key comparator.
 */
package app.sort;

import org.eclipse.collections.api.block.SerializableComparator;
import functions.SerializableFunction;
import java.util.Comparator;

public class MappedComparator<T, V> implements SerializableComparator<T> {

    public final SerializableFunction<? super T, ? extends V> keyExtractor;
    public final Comparator<V> comparator;

    public MappedComparator(SerializableFunction<? super T, ? extends V> keyExtractor, Comparator<V> comparator) {
        this.keyExtractor = keyExtractor;
        this.comparator = comparator;
    }

    @Override
    public int compare(T o1, T o2) {
        // The extractor runs twice on every compare. With a length key and natural order,
        // comparing "ab" with "abc" compares 2 with 3 and gives a negative result.
        V key1 = keyExtractor.transform(o1);
        V key2 = keyExtractor.transform(o2);
        return this.comparator.compare(key1, key2);
    }
}
