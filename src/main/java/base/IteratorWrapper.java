package base;

import java.util.Iterator;

/**
 * Passes iteration through to another iterator; elements cannot be removed through it.
 */
public class IteratorWrapper<T> implements Iterator<T> {

    public final Iterator<T> iterator;

    public IteratorWrapper(Iterator<T> iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        return iterator.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Cannot remove from a lazy sequence");
    }
}
