/*
 * Wraps a two-argument procedure behind a predicate: value tests only the item, and when the
 * predicate accepts it, hands the item and its parameter on to the wrapped subscriber; otherwise
 * the call has no effect.
 */
package adapters;

import org.eclipse.collections.api.block.procedure.Procedure2;

import util.serializable.SerializablePredicate;

/**
 * Passes on, with the parameter, only the elements the predicate accepts.
 */
public class FilteredBiSubscriber<T, P> implements Procedure2<T, P> {

    public final SerializablePredicate<? super T> predicate;
    public final Procedure2<? super T, ? super P> subscriber;

    public FilteredBiSubscriber(SerializablePredicate<? super T> predicate, Procedure2<? super T, ? super P> subscriber) {
        this.predicate = predicate;
        this.subscriber = subscriber;
    }

    @Override
    public void value(T item, P parameter) {
        if (predicate.accept(item)) {
            subscriber.accept(item, parameter);
        }
    }
}
