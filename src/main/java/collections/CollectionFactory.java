/*
 * Extends ArrayList, so storage, indexing, equality and hashing are ArrayList's, and adds the
 * FunctionalList and ObjSeq operations as loops in index order. Copying methods build a new
 * CollectionFactory from this list, while build, asList and toObjSeq return this very instance, so
 * changes through them reach this list. The static factories differ only in name: those without
 * arguments return a new empty list, and fromList, copyOf and listOf copy their input. Copies are
 * shallow, so elements are shared.
 */
package collections;

import org.eclipse.collections.api.block.procedure.Procedure;

import func.serial.SerializableObjIntConsumer;

import functions.SerializableFunction;

import org.eclipse.collections.api.block.predicate.Predicate;

import serialize.SerializableBiConsumer;

import sortablelist.FunctionalList;
import sortablelist.ListProvider;

import util.collect.ObjSeq;
import util.serializable.SerializableBiPredicate;
import util.serializable.SerializablePredicate;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;

/**
 * The app's mutable list: an ArrayList with the FunctionalList operations, and the static
 * factories that create it. Operations that return a list (filter, map, distinct, reversed,
 * copies) build a new list and leave this one unchanged; sortWith and reverseInPlace change it.
 */
public class CollectionFactory<T> extends ArrayList<T> implements FunctionalList<T>, ObjSeq<T>, ListProvider<T> {

    public CollectionFactory() {
        super();
    }

    public CollectionFactory(int initialCapacity) {
        super(initialCapacity);
    }

    /**
     * A null collection yields an empty list instead of the NullPointerException that ArrayList
     * would throw.
     */
    public CollectionFactory(Collection<? extends T> items) {
        super(items == null ? Collections.<T>emptyList() : items);
    }

    /**
     * Chosen for any Iterable that is not statically a Collection. Elements are added one by one,
     * and null gives an empty list.
     */
    public CollectionFactory(Iterable<? extends T> items) {
        super();
        if (items != null) {
            for (T item : items) {
                add(item);
            }
        }
    }

    /**
     * These no-argument factories are interchangeable; each returns a new, empty, mutable list.
     */
    public static <T> CollectionFactory<T> newList() {
        return new CollectionFactory<>();
    }

    public static <T> CollectionFactory<T> create() {
        return new CollectionFactory<>();
    }

    public static <T> CollectionFactory<T> createList() {
        return new CollectionFactory<>();
    }

    public static <T> CollectionFactory<T> newFunctionalList() {
        return new CollectionFactory<>();
    }

    public static <T> CollectionFactory<T> newArrayList() {
        return new CollectionFactory<>();
    }

    /**
     * A new empty list; it can be added to.
     */
    public static <T> CollectionFactory<T> emptyList() {
        return new CollectionFactory<>();
    }

    public static <T> CollectionFactory<T> empty() {
        return new CollectionFactory<>();
    }

    /**
     * A new list with the elements of items, in their order; an empty list for null.
     */
    public static <T> CollectionFactory<T> fromList(Iterable<? extends T> items) {
        return new CollectionFactory<>(items);
    }

    public static <T> CollectionFactory<T> copyOf(Collection<? extends T> items) {
        return new CollectionFactory<>(items);
    }

    @SafeVarargs
    public static <T> CollectionFactory<T> listOf(T... items) {
        // Arrays.asList only views the array, but the constructor copies it, so later writes to
        // the array do not reach the list.
        return new CollectionFactory<>(Arrays.asList(items));
    }

    /**
     * No copy is made: later changes to the result are changes to this list.
     */
    public CollectionFactory<T> build() {
        return this;
    }

    @Override
    public CollectionFactory<T> filter(SerializablePredicate<? super T> predicate) {
        // Tests each element once and collects the accepted ones, in order, into a new list; this
        // list is left unchanged.
        return filterInto(predicate, new CollectionFactory<>());
    }

    @Override
    public CollectionFactory<T> filterBy(Predicate<? super T> predicate) {
        // Same as filter, but takes an Eclipse Collections Predicate.
        CollectionFactory<T> result = new CollectionFactory<>();
        for (T item : this) {
            if (predicate.accept(item)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public <R extends Collection<T>> R filterInto(SerializablePredicate<? super T> predicate, R out) {
        for (T item : this) {
            if (predicate.accept(item)) {
                out.add(item);
            }
        }
        return out;
    }

    @Override
    public <V, R extends Collection<V>> R collectInto(SerializableFunction<? super T, ? extends V> transform, R out) {
        for (T item : this) {
            out.add(transform.transform(item));
        }
        return out;
    }

    @Override
    public <V, R extends Collection<V>> R flatCollect(SerializableFunction<? super T, ? extends Iterable<V>> transform, R out) {
        for (T item : this) {
            Iterable<V> values = transform.transform(item);
            // A null Iterable from transform is skipped rather than failing, so items that map to
            // null add nothing.
            if (values != null) {
                for (V value : values) {
                    out.add(value);
                }
            }
        }
        return out;
    }

    @Override
    public CollectionFactory<T> subList(int fromIndex, int toIndex) {
        // Copies the range, unlike ArrayList.subList, which returns a view, so changes to the
        // result do not reach this list. super.subList checks the bounds and throws for a negative
        // fromIndex, a toIndex past size, or fromIndex above toIndex.
        return new CollectionFactory<>(super.subList(fromIndex, toIndex));
    }

    @Override
    public CollectionFactory<T> copyForwardOnly() {
        return new CollectionFactory<>(this);
    }

    /** The elements as a plain List: this list itself. */
    public CollectionFactory<T> asList() {
        return this;
    }

    @Override
    public FunctionalList<T> frozenCopy() {
        // A new list with the same elements; it does not change when this list does.
        return new CollectionFactory<>(this);
    }

    @Override
    public CollectionFactory<T> reversed() {
        // Copies first, then reverses the copy, so [1, 2, 3] yields [3, 2, 1] and this list stays
        // [1, 2, 3].
        CollectionFactory<T> result = new CollectionFactory<>(this);
        Collections.reverse(result);
        return result;
    }

    @Override
    public CollectionFactory<T> distinct() {
        // LinkedHashSet drops later duplicates by equals and hashCode while keeping
        // first-occurrence order: [b, a, b, c, a] yields [b, a, c].
        return new CollectionFactory<>(new LinkedHashSet<>(this));
    }

    @Override
    public CollectionFactory<T> toStream() {
        return new CollectionFactory<>(this);
    }

    @Override
    public ObjSeq<T> toObjSeq() {
        // Returns this list itself, whereas toStream returns a copy.
        return this;
    }

    /**
     * A new list with the elements, in order.
     */
    @Override
    public CollectionFactory<T> toList() {
        return new CollectionFactory<>(this);
    }

    @Override
    public boolean anyMatch(SerializablePredicate<? super T> predicate) {
        for (T item : this) {
            if (predicate.accept(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean noneMatch(SerializablePredicate<? super T> predicate) {
        // True for an empty list, since anyMatch then finds nothing.
        return !anyMatch(predicate);
    }

    @Override
    public int countMatching(SerializablePredicate<? super T> predicate) {
        int count = 0;
        for (T item : this) {
            if (predicate.accept(item)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public <P> boolean anyMatchWith(SerializableBiPredicate<? super T, ? super P> predicate, P parameter) {
        for (T item : this) {
            if (predicate.accept(item, parameter)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public <P> boolean allMatchWith(SerializableBiPredicate<? super T, ? super P> predicate, P parameter) {
        // Stops at the first rejection; true for an empty list.
        for (T item : this) {
            if (!predicate.accept(item, parameter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first element the predicate accepts, or null when none does.
     */
    @Override
    public T findFirst(SerializablePredicate<? super T> predicate) {
        // Null is also returned when the accepted element is itself null, so callers cannot tell
        // that case from no match.
        for (T item : this) {
            if (predicate.accept(item)) {
                return item;
            }
        }
        return null;
    }

    /**
     * detect and firstOrNull are aliases of findFirst.
     */
    public T detect(SerializablePredicate<? super T> predicate) {
        return findFirst(predicate);
    }

    public T firstOrNull(SerializablePredicate<? super T> predicate) {
        return findFirst(predicate);
    }

    @Override
    public boolean removeMatching(SerializablePredicate<? super T> predicate) {
        boolean removed = false;
        // Removes through the iterator, so removing while traversing does not throw the
        // ConcurrentModificationException that list.remove inside a for-each would.
        Iterator<T> iterator = iterator();
        while (iterator.hasNext()) {
            if (predicate.accept(iterator.next())) {
                iterator.remove();
                removed = true;
            }
        }
        return removed;
    }

    @Override
    public boolean containsEach(Iterable<?> items) {
        return containsAllFrom(items);
    }

    @Override
    public boolean containsAllFrom(Iterable<?> items) {
        // Calls contains for each item, and each call is a linear scan; an empty items gives true.
        for (Object item : items) {
            if (!contains(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first element, or null when the list is empty.
     */
    @Override
    public T first() {
        return isEmpty() ? null : get(0);
    }

    @Override
    public T last() {
        // Unlike first, which returns null, an empty list throws NoSuchElementException here.
        if (isEmpty()) {
            throw new NoSuchElementException();
        }
        return get(size() - 1);
    }

    @Override
    public void appendTo(Appendable appendable, String prefix, String delimiter, String suffix) {
        try {
            appendable.append(prefix);
            // Writes the delimiter before every element but the first: [a, b, c] with "(", "; ",
            // ")" gives (a; b; c), and an empty list gives ().
            boolean firstItem = true;
            for (T item : this) {
                if (!firstItem) {
                    appendable.append(delimiter);
                }
                appendable.append(String.valueOf(item));
                firstItem = false;
            }
            appendable.append(suffix);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void forEachSafe(SerializableObjIntConsumer<? super T> action) {
        // Index loop that re-reads size() on each pass. No iterator is used, so no
        // ConcurrentModificationException arises, and elements the action appends are visited too.
        for (int i = 0; i < size(); i++) {
            action.consumeAt(get(i), i);
        }
    }

    @Override
    public <P> void forEachWith(SerializableBiConsumer<? super T, ? super P> action, P parameter) {
        for (T item : this) {
            try {
                // Runtime exceptions pass through; checked ones are wrapped in RuntimeException,
                // which ends the loop.
                action.accept(item, parameter);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void consume(Procedure<? super T> subscriber) {
        for (T item : this) {
            subscriber.accept(item);
        }
    }

    @Override
    public CollectionFactory<T> clone() {
        // Returns a new CollectionFactory built by the copy constructor rather than by ArrayList's
        // clone; the elements themselves are shared, not cloned.
        return new CollectionFactory<>(this);
    }
}
