/*
 * Gives loop helpers for any Iterable that walk its iterator, so lazy views and collections are
 * handled alike. Every method is static and keeps no state; the predicate tests stop at the first
 * deciding element, and size and isEmpty use the Collection methods when they can, walking the
 * elements only otherwise.
 */
package iteration;

import org.eclipse.collections.api.block.procedure.Procedure2;
import org.eclipse.collections.api.block.procedure.Procedure;

import func.serial.SerializableObjIntConsumer;

import util.serializable.SerializableBiPredicate;
import util.serializable.SerializablePredicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Loops over any Iterable, for the lazy sequences.
 */
public final class IterationHelper {

    /**
     * Private so no instances are made outside the class.
     */
    private IterationHelper() {
    }

    public static <T> void forEach(Iterable<T> iterable, Procedure<? super T> subscriber) {
        for (T item : iterable) {
            subscriber.accept(item);
        }
    }

    /**
     * Passes each element with its position, counted from 0.
     */
    public static <T> void forEach(Iterable<T> iterable, SerializableObjIntConsumer<? super T> consumer) {
        // Same as forEachWithIndex; the overload is picked by the consumer's type.
        forEachWithIndex(iterable, consumer);
    }

    public static <T> void forEachWithIndex(Iterable<T> iterable, SerializableObjIntConsumer<? super T> consumer) {
        // The index is incremented after each call, so for [a, b] the consumer sees (a, 0) then
        // (b, 1).
        int index = 0;
        for (T item : iterable) {
            consumer.consumeAt(item, index++);
        }
    }

    public static <T, P> void forEachWith(Iterable<T> iterable, Procedure2<? super T, ? super P> subscriber, P parameter) {
        for (T item : iterable) {
            subscriber.accept(item, parameter);
        }
    }

    /**
     * True when the predicate accepts at least one element; false for an empty Iterable.
     */
    public static <T> boolean anySatisfy(Iterable<T> iterable, SerializablePredicate<? super T> predicate) {
        for (T item : iterable) {
            if (predicate.accept(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the predicate accepts every element; true for an empty Iterable.
     */
    public static <T> boolean allSatisfy(Iterable<T> iterable, SerializablePredicate<? super T> predicate) {
        for (T item : iterable) {
            if (!predicate.accept(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like anySatisfy with an extra parameter passed to each test; false on an empty Iterable.
     */
    public static <T, P> boolean anySatisfyWith(Iterable<T> iterable, SerializableBiPredicate<? super T, ? super P> predicate, P parameter) {
        for (T item : iterable) {
            if (predicate.accept(item, parameter)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Like allSatisfy with an extra parameter; true on an empty Iterable, and stops at the first
     * rejected element.
     */
    public static <T, P> boolean allSatisfyWith(Iterable<T> iterable, SerializableBiPredicate<? super T, ? super P> predicate, P parameter) {
        for (T item : iterable) {
            if (!predicate.accept(item, parameter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first element the predicate accepts, or null when none does.
     */
    public static <T> T detect(Iterable<T> iterable, SerializablePredicate<? super T> predicate) {
        for (T item : iterable) {
            if (predicate.accept(item)) {
                return item;
            }
        }
        // An accepted element that is itself null is also returned as null, so the caller cannot
        // tell it from no match.
        return null;
    }

    /**
     * The first element, or null when there is none.
     */
    public static <T> T getFirst(Iterable<T> iterable) {
        Iterator<T> iterator = iterable.iterator();
        // A null first element gives the same result as an empty Iterable.
        return iterator.hasNext() ? iterator.next() : null;
    }

    public static boolean isEmpty(Iterable<?> iterable) {
        // A Collection answers directly; anything else is judged by asking a fresh iterator for
        // one element.
        if (iterable instanceof Collection) {
            return ((Collection<?>) iterable).isEmpty();
        }
        return !iterable.iterator().hasNext();
    }

    public static int size(Iterable<?> iterable) {
        if (iterable instanceof Collection) {
            return ((Collection<?>) iterable).size();
        }
        // Without a Collection the count costs a full pass over the elements.
        int count = 0;
        for (Object ignored : iterable) {
            count++;
        }
        return count;
    }

    public static Object[] toArray(Iterable<?> iterable) {
        // Collects into a list first because a general Iterable has no known size to allocate the
        // array with.
        List<Object> items = new ArrayList<>();
        for (Object item : iterable) {
            items.add(item);
        }
        return items.toArray();
    }
}
