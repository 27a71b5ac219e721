/*
 * Puts a predicate in front of a one-argument procedure: value hands an item to the wrapped
 * subscriber only when the predicate accepts it. Rejected items are dropped, and the wrapper keeps
 * no state between calls.
 */
package adapters;

import org.eclipse.collections.api.block.procedure.Procedure;

import util.serializable.SerializablePredicate;

/**
 * Passes on only the elements the predicate accepts.
 */
public class FilteredSubscriber<T> implements Procedure<T> {

    public final SerializablePredicate<? super T> predicate;
    public final Procedure<? super T> subscriber;

    public FilteredSubscriber(SerializablePredicate<? super T> predicate, Procedure<? super T> subscriber) {
        this.predicate = predicate;
        this.subscriber = subscriber;
    }

    @Override
    public void value(T item) {
        if (predicate.accept(item)) {
            subscriber.accept(item);
        }
    }
}
