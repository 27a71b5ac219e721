/*
 * Declares a Collection that also offers FluentSeq operations. It narrows the return types of
 * filter, map and flatMap so that chained calls keep returning LazyCollection. It adds distinct,
 * reversal, match queries and an all-elements containment check, all driven by serializable
 * predicates and functions.
 */
package app.streams;

import util.collect.FluentSeq;

import util.serializable.SerializableBiPredicate;
import util.serializable.SerializablePredicate;

import functions.SerializableFunction;

import java.util.Collection;

public interface LazyCollection<T> extends Collection<T>, FluentSeq<T> {
    @Override
    LazyCollection<T> filter(SerializablePredicate<? super T> predicate);

    @Override
    <V> LazyCollection<V> map(SerializableFunction<? super T, ? extends V> mapper);

    @Override
    <V> LazyCollection<V> flatMap(SerializableFunction<? super T, ? extends Iterable<V>> mapper);

    LazyCollection<T> distinct();

    boolean anyMatch(SerializablePredicate<? super T> predicate);

    <P> boolean anyMatchWith(SerializableBiPredicate<? super T, ? super P> predicate, P parameter);

    boolean containsEach(Iterable<?> collection);

    LazyCollection<T> reversed();
}
