package sortablelist;

import app.registry.NaServices;
import app.streams.LazyCollection;

import comparators.ComparatorFactory;

import org.eclipse.collections.api.block.predicate.Predicate;

import functions.SerializableFunction;

import util.serializable.SerializablePredicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

/**
 * The sort and reverse defaults change this list and return it. map and flatMap collect into a new
 * collection.
 */
public interface FunctionalList<T> extends LazyCollection<T>, List<T>, Cloneable, IndexedGetter<T> {

    /**
     * @param predicate - Filter predicate to filter the list with
     * @return a FunctionalList<T>
     */
    FunctionalList<T> filterBy(Predicate<? super T> predicate);

    FunctionalList<T> subList(int fromIndex, int toIndex);

    /**
     * Sorts the list with comparator and returns the sorted list. Sorted operation
     * is performed as soon as the method is called which makes this
     * a mutable operation function
     *
     * @param comparator Comparator to sort the elements, or null for natural ordering
     * @return This list, sorted
     */
    default FunctionalList<T> sortWith(Comparator<? super T> comparator) {
        // List.sort with a null comparator uses natural ordering and throws ClassCastException if
        // the elements are not mutually comparable.
        this.sort(comparator);
        return this;
    }

    /**
     * Reverses the elements in the list
     *
     * @return Returns the original FunctionalList with swapped elements
     */
    default FunctionalList<T> reverseInPlace() {

        // Reverses in place: [1, 2, 3] becomes [3, 2, 1] in this same instance.
        Collections.reverse(this);

        return this;
    }

    /**
     * Sorts the list in place by the key the extractor returns for each element
     *
     * @param keyExtractor - Function that returns the sort key of an element
     * @return This list, sorted
     */
    default <V extends Comparable<? super V>> FunctionalList<T> sortBy(SerializableFunction<? super T, ? extends V> keyExtractor) {
        // Elements are ordered by comparing their extracted keys in natural order.
        return sortWith(ComparatorFactory.comparing(keyExtractor));
    }

    /**
     * Returns a view of the list
     *
     * @return A view of the list
     */
    default ListProvider<T> asView() {
        return NaServices.views.create(this);
    }

    FunctionalList<T> copyForwardOnly();

    FunctionalList<T> frozenCopy();

    @Override
    FunctionalList<T> reversed();

    @Override
    FunctionalList<T> distinct();

    /**
     * Sorts the list by natural ordering
     *
     * @return This list, sorted
     */
    default FunctionalList<T> sortDefault() {
        return sortWith(null);
    }

    /**
     * @param mapper - Function that maps input to a designate output
     * @return A FunctionalList<V>, where the inputs are of type T mapped to type V
     */
    @Override
    default <V> FunctionalList<V> map(SerializableFunction<? super T, ? extends V> mapper) {

        // Passes size() because mapping yields exactly one element per input.
        return collectInto(mapper, NaServices.collections.newCollection(size()));
    }

    /**
     * @param mapper - Function that maps input to a designate output
     * @param <V>    - Type to which the mapper maps the incoming elements
     * @return A FunctionalList<V>, the flattened list where the inputs are mapped to type V
     */
    @Override
    default <V> FunctionalList<V> flatMap(SerializableFunction<? super T, ? extends Iterable<V>> mapper) {

        // Passes size() even though flattening can yield more or fewer elements than the input
        // holds.
        return flatCollect(mapper, NaServices.collections.newCollection(size()));
    }

    /**
     * @param predicate - Filter predicate to filter the list with
     * @return a FunctionalList<T>
     */
    @Override
    default FunctionalList<T> filter(SerializablePredicate<? super T> predicate) {

        return filterInto(predicate, NaServices.collections.newCollection(size()));
    }

    /**
     * The first element the predicate accepts, or null when none does.
     */
    default T find(SerializablePredicate<? super T> predicate) {
        return findFirst(predicate);
    }

    default T firstMatch(SerializablePredicate<? super T> predicate) {
        return findFirst(predicate);
    }

    default void each(Consumer<? super T> action) {
        forEach(action);
    }

    default void forEachElement(Consumer<? super T> action) {
        forEach(action);
    }

    /**
     * Removes from this list every element the predicate accepts.
     *
     * @return true if an element was removed
     */
    default boolean removeWhere(SerializablePredicate<? super T> predicate) {
        return removeIf(predicate);
    }

    default boolean removeMatching(SerializablePredicate<? super T> predicate) {
        return removeIf(predicate);
    }

    /**
     * Keeps in this list only the elements the predicate accepts.
     *
     * @return true if an element was removed
     */
    default boolean retainIf(SerializablePredicate<? super T> predicate) {
        return removeIf(item -> !predicate.accept(item));
    }

    default FunctionalList<T> copy() {
        return copyForwardOnly();
    }

    /**
     * A new java.util.List with the elements, in order.
     */
    default List<T> toList() {
        return new ArrayList<>(this);
    }

}
