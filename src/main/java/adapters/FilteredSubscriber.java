package adapters;

import callbacks.Subscriber;

import util.serializable.SerializablePredicate;

/**
 * Passes on only the elements the predicate accepts.
 */
public class FilteredSubscriber<T> implements Subscriber<T> {

    public final SerializablePredicate<? super T> predicate;
    public final Subscriber<? super T> subscriber;

    public FilteredSubscriber(SerializablePredicate<? super T> predicate, Subscriber<? super T> subscriber) {
        this.predicate = predicate;
        this.subscriber = subscriber;
    }

    @Override
    public void accept(T item) {
        if (predicate.accept(item)) {
            subscriber.accept(item);
        }
    }
}
