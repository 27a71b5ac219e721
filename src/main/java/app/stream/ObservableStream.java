/*
 * Lazy collection whose filter, map, flatMap and distinct all return ObservableStream, so that
 * calls can be chained.
 */
package app.stream;

import app.streams.LazyCollection;
import functions.SerializableFunction;
import util.serializable.SerializablePredicate;

/**可观察的懒集合*/
public interface ObservableStream<T> extends ObservableSource<T>,IndexedStream<T> {

	/**
	 * These raw-typed default methods delegate to the typed overrides below, so the LazyCollection
	 * returned is whatever ObservableStream the implementing class produces.
	 */
	default LazyCollection filterLazy(SerializablePredicate filter) {
		return filter(filter);
	}

	default LazyCollection mapLazy(SerializableFunction map) {
		return map(map);
	}

	default LazyCollection flatMapLazy(SerializableFunction map) {
		return flatMap(map);
	}

	@Override
	ObservableStream<T> filter(SerializablePredicate<? super T> filter);

	@Override
	<V> ObservableStream<V> map(SerializableFunction<? super T, ? extends V> mapper);

	@Override
	<V> ObservableStream<V> flatMap(SerializableFunction<? super T, ? extends Iterable<V>> flatMapListener);

	@Override
	ObservableStream<T> distinct();

	/**
	 * Gives a SequenceSource view of the same elements.
	 */
	SequenceSource<T> toBlocking();
}
