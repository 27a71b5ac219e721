/*
 * Yields only the elements the predicate accepts by pulling ahead: hasNext buffers the next
 * accepted element and next hands it out.
 */
package iterators;

import util.serializable.SerializablePredicate;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Returns only the elements of another iterator that the predicate accepts.
 */
public class FilteredIterator<T> implements Iterator<T> {

    public final Iterator<T> iterator;
    public final SerializablePredicate<? super T> predicate;
    public T nextItem;
    public boolean hasNextItem;

    public FilteredIterator(Iterator<T> iterator, SerializablePredicate<? super T> predicate) {
        this.iterator = iterator;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        // Stops once one element is buffered, so repeated hasNext calls consume nothing more from
        // the source.
        while (!hasNextItem && iterator.hasNext()) {
            T candidate = iterator.next();
            if (predicate.accept(candidate)) {
                nextItem = candidate;
                hasNextItem = true;
            }
        }
        return hasNextItem;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing the flag makes the following hasNext search the source again, and the reference
        // is dropped as well.
        hasNextItem = false;
        T item = nextItem;
        nextItem = null;
        return item;
    }
}
