/*
 * Implements the FluentSeq queries, collectors and formatting as plain loops over iterator().
 * Matching methods stop at the first element that decides the answer. Collectors add to the
 * collection the caller passes and return that same collection. toStream, toObjSeq and toArray
 * copy the elements into a new CollectionFactory.
 */
package base;

import org.eclipse.collections.api.block.procedure.Procedure2;

import collections.CollectionFactory;

import functions.SerializableFunction;

import serialize.SerializableBiConsumer;

import sortablelist.FunctionalList;

import util.collect.FluentSeq;
import util.collect.ObjSeq;
import util.serializable.SerializableBiPredicate;
import util.serializable.SerializablePredicate;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The sequence operations that can be answered by walking the elements once. Subclasses supply
 * iteration, the element callbacks and the searches.
 */
public abstract class AbstractIterableBase<T> implements FluentSeq<T> {

    /**
     * True when the predicate accepts every element.
     */
    public abstract boolean anyMatch2(SerializablePredicate<? super T> predicate);

    /**
     * Subclasses implement the parameterized callback here; forEachWith(SerializableBiConsumer, P)
     * adapts its action to this form.
     */
    public abstract <P> void forEachWith(Procedure2<? super T, ? super P> subscriber, P parameter);

    /**
     * Returns true at the first accepted element without visiting the rest, and false for an empty
     * sequence.
     */
    public <P> boolean anyMatchWith2(SerializableBiPredicate<? super T, ? super P> predicate, P parameter) {
        for (T item : this) {
            if (predicate.accept(item, parameter)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public <P> boolean anyMatchWith(SerializableBiPredicate<? super T, ? super P> predicate, P parameter) {
        // Delegates, so overriding anyMatchWith2 also changes anyMatchWith.
        return anyMatchWith2(predicate, parameter);
    }

    @Override
    public <P> boolean allMatchWith(SerializableBiPredicate<? super T, ? super P> predicate, P parameter) {
        // Stops at the first rejected element; an empty sequence gives true.
        for (T item : this) {
            if (!predicate.accept(item, parameter)) {
                return false;
            }
        }
        return true;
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

    public int count(SerializablePredicate<? super T> predicate) {
        int count = 0;
        for (T item : this) {
            if (predicate.accept(item)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int countMatching(SerializablePredicate<? super T> predicate) {
        // Delegates to count, which tests every element; for [1, 2, 3, 4] and an is-even predicate
        // it returns 2.
        return count(predicate);
    }

    @Override
    public <P> void forEachWith(SerializableBiConsumer<? super T, ? super P> action, P parameter) {
        // The cast picks the abstract Procedure2 overload instead of recursing into this method.
        // Runtime exceptions from action pass through unchanged, and checked ones are wrapped in
        // RuntimeException.
        this.<P>forEachWith((Procedure2<T, P>) (item, value) -> {
            try {
                action.accept(item, value);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, parameter);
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
            // The Iterable from transform is walked directly, so it must not be null; a for-each
            // over null throws NullPointerException.
            for (V value : transform.transform(item)) {
                out.add(value);
            }
        }
        return out;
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
    public void appendTo(Appendable appendable, String prefix, String delimiter, String suffix) {
        try {
            appendable.append(prefix);
            Iterator<T> iterator = iterator();
            while (iterator.hasNext()) {
                // The delimiter is written only when another element follows. For example, [a, b]
                // with "<", "|", ">" gives <a|b>, and an empty sequence gives <>.
                appendable.append(String.valueOf(iterator.next()));
                if (iterator.hasNext()) {
                    appendable.append(delimiter);
                }
            }
            appendable.append(suffix);
        } catch (IOException e) {
            // Appendable declares IOException, so it is rethrown unchecked to keep it out of the
            // signature.
            throw new RuntimeException(e);
        }
    }

    /**
     * A new list with the elements, in order.
     */
    @Override
    public FunctionalList<T> toStream() {
        return new CollectionFactory<>(this);
    }

    @Override
    public ObjSeq<T> toObjSeq() {
        return new CollectionFactory<>(this);
    }

    @Override
    public boolean contains(Object o) {
        // Compares with equals and matches a null only to a null element, as Collection.contains
        // does.
        for (T item : this) {
            if (o == null ? item == null : o.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean containsAll(Collection<?> objects) {
        return containsAllFrom(objects);
    }

    @Override
    public boolean containsAllFrom(Iterable<?> objects) {
        // Calls contains once per object, so the sequence is walked again for each one; an empty
        // argument gives true.
        for (Object o : objects) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public T last() {
        Iterator<T> iterator = iterator();
        // An empty sequence throws NoSuchElementException; otherwise every element is visited to
        // reach the last.
        if (!iterator.hasNext()) {
            throw new NoSuchElementException();
        }
        T last = iterator.next();
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        return last;
    }

    @Override
    public Object[] toArray() {
        return toStream().toArray();
    }

    @Override
    public String toString() {
        // Uses square brackets and a comma-space separator, as in [1, 2].
        return joinWith("[", ", ", "]");
    }
}
