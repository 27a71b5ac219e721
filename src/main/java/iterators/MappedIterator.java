/*
 * Applies the function lazily as next is called; hasNext and next delegate to the source iterator,
 * so its end and its exceptions carry through unchanged.
 */
package iterators;

import functions.SerializableFunction;

import java.util.Iterator;

/**
 * Returns the function's value for each element of an Iterable.
 */
public class MappedIterator<T, V> implements Iterator<V> {

    public final Iterator<T> iterator;
    public final SerializableFunction<? super T, ? extends V> function;

    public MappedIterator(Iterable<T> iterable, SerializableFunction<? super T, ? extends V> function) {
        this.iterator = iterable.iterator();
        this.function = function;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public V next() {
        // The function runs on every next call, and no result is cached.
        return function.transform(iterator.next());
    }
}
