/*
 * A contract for a fluent, iterable sequence. Implementations supply the core queries, transforms
 * and appendTo; the default methods build on them. join, joinComma and joinWith all end in
 * appendTo writing into a StringBuilder. sortedBy and sorted both go through toStream().sortWith.
 * forEachItem is routed to consume, so Sequence.forEach also reaches consume.
 */
package util.collect;

import org.eclipse.collections.api.block.procedure.Procedure;

import comparators.FunctionComparators;
import functions.SerializableFunction;
import util.serializable.SerializableBiPredicate;
import util.serializable.SerializablePredicate;

import sortablelist.FunctionalList;

import java.util.Collection;
import java.util.Comparator;

public interface FluentSeq<T> extends Sequence<T> {

    /**
     * Same as join(", "), which in turn is joinWith("", ", ", "").
     */
    default String joinComma() {
        return join(", ");
    }

    default boolean isNotEmpty() {
        return !isEmpty();
    }

    <V, R extends Collection<V>> R collectInto(SerializableFunction<? super T, ? extends V> transform, R out);

    void appendTo(Appendable appendable, String prefix, String delimiter, String suffix);

    /**
     * StringBuilder is an Appendable, so appendTo writes the prefix, the items and the suffix
     * straight into it, and the result is returned as a String.
     */
    default String joinWith(String prefix, String delimeter, String suffix) {
        StringBuilder builder = new StringBuilder();

        appendTo(builder, prefix, delimeter, suffix);

        return builder.toString();
    }

    FunctionalList<T> toStream();

    @Deprecated
    T first();

    /**
     * Builds a comparator from the key function with FunctionComparators.byKey and passes it to
     * sorted.
     */
    default <V extends Comparable<? super V>> FunctionalList<T> sortedBy(
            SerializableFunction<? super T, ? extends V> compareFn) {
        return sorted(FunctionComparators.byKey(compareFn));
    }

    default String join(String delimeter) {
        return joinWith("", delimeter, "");
    }

    boolean anyMatch(SerializablePredicate<? super T> pred);

    T findFirst(SerializablePredicate<? super T> pred);

    ObjSeq<T> toObjSeq();

    /**
     * Sorting happens on the FunctionalList returned by toStream, not on this sequence.
     */
    default FunctionalList<T> sorted(Comparator<? super T> sort) {
        return toStream().sortWith(sort);
    }

    <V, R extends Collection<V>> R flatCollect(SerializableFunction<? super T, ? extends Iterable<V>> transform, R out);

    boolean contains(Object o);

    boolean containsAll(Collection<?> objects);

    FluentSeq<T> filter(SerializablePredicate<? super T> pred);

    <V> FluentSeq<V> map(SerializableFunction<? super T, ? extends V> fn);

    <V> FluentSeq<V> flatMap(SerializableFunction<? super T, ? extends Iterable<V>> fn);

    void consume(Procedure<? super T> sub);

    /**
     * Overrides the abstract Sequence method, so implementations only need to provide consume.
     */
    @Override
    default void forEachItem(Procedure<? super T> sub) {
        consume(sub);
    }

    boolean isEmpty();

    <R extends Collection<T>> R filterInto(SerializablePredicate<? super T> pred, R out);

    <P> boolean anyMatchWith(SerializableBiPredicate<? super T, ? super P> pred, P param);

    boolean containsAllFrom(Iterable<?> objects);

    <P> boolean allMatchWith(SerializableBiPredicate<? super T, ? super P> pred, P param);

    int size();

    Object[] toArray();

    <E> E[] toArray(E[] array);

    @Override
    String toString();

    boolean noneMatch(SerializablePredicate<? super T> pred);

    T last();

    int countMatching(SerializablePredicate<? super T> pred);

}
