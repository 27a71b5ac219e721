package sortablelist;

import app.streams.LazyCollection;

import java.util.Comparator;

public interface SortableList<T> extends FunctionalList<T>, LazyCollection<T> {

    /**
     * Overrides sortDefault with the correct return type
     *
     * @return This list, sorted by natural ordering
     */
    @Override
    default SortableList<T> sortDefault() {
        // Null selects natural ordering, which needs Comparable elements.
        return sortInPlace(null);
    }

    /**
     * Sorts this list in place with the comparator and returns it
     *
     * @param comparator Comparator to sort the elements, or null for natural ordering
     * @return This list, sorted
     */
    default SortableList<T> sortInPlace(Comparator<? super T> comparator) {
        // Sorts this list itself and returns the same instance.
        this.sort(comparator);
        return this;
    }
}
