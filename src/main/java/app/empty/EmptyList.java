/*
 * Implements every list operation for a list that has no elements and no fields. The traversal,
 * consume, replace and sort-void methods do nothing. The filter, sort and copy methods return this
 * same instance. Index-based access throws IndexOutOfBoundsException, first() yields null and
 * last() throws NoSuchElementException. Because nothing is stored, one instance can stand for an
 * empty list of any element type.
 */
package app.empty;

import app.registry.ListServices;
import consumers.ElementConsumer;
import consumers.PairConsumer;
import func.serial.SerializableObjIntConsumer;
import functions.SerializableFunction;
import iterators.EmptyIterator;
import predicates.ElementFilter;
import sortablelist.FunctionalList;
import sortablelist.ListProvider;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.function.UnaryOperator;

/*
    Empty List
*/
@SuppressWarnings("unchecked")
public final class EmptyList<T>  extends AbstractEmptyList<T> implements Serializable{
    @Override
    public void forEachSafe(SerializableObjIntConsumer<? super T> action) {}

    @Override
    public FunctionalList<T> filterBy(ElementFilter<? super T> predicate) {
        // Filtering nothing leaves nothing, so the list itself serves as the result and nothing is
        // allocated.
        return this;
    }

    @Override
    public T first() {
        return null;
    }

    @Override
    public <V extends Comparable<? super V>> FunctionalList<T> sortBy(SerializableFunction<? super T, ? extends V> extractor) {
        return this;
    }

    @Override
    public boolean contains(Object o) {
        return false;
    }

    @Override
    public T get(int index) {
        // No index is valid when the size is 0, so get(3) reports "Index: 3, Size: 0".
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + this.size());
    }

    @Override
    public <P> void forEachWith(PairConsumer<? super T, ? super P> consumer, P param) {

    }

    @Override
    public void consume(ElementConsumer<? super T> consumer) {

    }

    @Override
    public Iterator<T> iterator() {
        return EmptyIterator.instance();
    }

    @Override
    public ListIterator<T> listIterator(int index) {
        // For a list iterator the valid start range is 0 to size inclusive, so 0 is the only
        // accepted index; listIterator(1) throws.
        if(index == 0) {
            return EmptyIterator.instance();
        } else {
            throw new IndexOutOfBoundsException("Index: " + index);
        }
    }

    @Override
    public ListProvider<T> asView() {
        // Unlike the copy methods, the view comes from the registry's provider factory instead of
        // being this instance.
        return ListServices.providerFactory.empty();
    }

    @Override
    public EmptyList<T> clone() {
        // We have no internal state, so no need to perform a deep clone. :)
        return this;
    }

    @Override
    public EmptyList<T> sortInPlace(Comparator<? super T> comparator) {
        return this;
    }

    @Override
    public FunctionalList copyForwardOnly() {
        // Since clone returns this, the forward-only copy is the same shared instance.
        return this.clone();
    }

    @Override
    public void replaceAll(UnaryOperator<T> operator) {

    }


    /*
    Every index is out of bounds for an empty list
    */
    @Override
    public T set(int index, T element) {
        throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + this.size());
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public void sort(Comparator<? super T> comparator) {

    }

    @Override
    public T last() {
        throw new NoSuchElementException();
    }

    @Override
    public FunctionalList sortWith(Comparator comparator) {
        // Delegates with raw types, so the result is this instance, as with sortInPlace.
        return this.sortInPlace(comparator);
    }

    @Override
    public ListIterator<T> listIterator() {
        return EmptyIterator.instance();
    }
}
