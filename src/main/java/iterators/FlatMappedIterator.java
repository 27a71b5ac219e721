/*
 * Flattens the iterables the function returns for each outer element into one sequence, skipping
 * outer elements whose iterables are empty.
 */
package iterators;

import functions.SerializableFunction;

import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Returns, in order, the elements of the Iterables the function gives for each outer element.
 */
public class FlatMappedIterator<T, V> implements Iterator<V> {

    public final Iterator<T> outer;
    public final SerializableFunction<? super T, ? extends Iterable<V>> function;
    /**
     * Starts empty so the first hasNext call fetches the first outer element.
     */
    public Iterator<V> inner = Collections.emptyIterator();

    public FlatMappedIterator(Iterable<T> iterable, SerializableFunction<? super T, ? extends Iterable<V>> function) {
        this.outer = iterable.iterator();
        this.function = function;
    }

    @Override
    public boolean hasNext() {
        // A loop rather than an if, because an outer element may map to an empty iterable; the
        // function runs only when the current inner iterator is used up.
        while (!inner.hasNext()) {
            if (!outer.hasNext()) {
                return false;
            }
            inner = function.transform(outer.next()).iterator();
        }
        return true;
    }

    @Override
    public V next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return inner.next();
    }
}
