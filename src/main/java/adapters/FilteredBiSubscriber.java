package adapters;

import callbacks.BiSubscriber;

import util.serializable.SerializablePredicate;

/**
 * Passes on, with the parameter, only the elements the predicate accepts.
 */
public class FilteredBiSubscriber<T, P> implements BiSubscriber<T, P> {

    public final SerializablePredicate<? super T> predicate;
    public final BiSubscriber<? super T, ? super P> subscriber;

    public FilteredBiSubscriber(SerializablePredicate<? super T> predicate, BiSubscriber<? super T, ? super P> subscriber) {
        this.predicate = predicate;
        this.subscriber = subscriber;
    }

    @Override
    public void accept(T item, P parameter) {
        if (predicate.accept(item)) {
            subscriber.accept(item, parameter);
        }
    }
}
