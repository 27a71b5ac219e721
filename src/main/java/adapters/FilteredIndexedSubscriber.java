package adapters;

import org.eclipse.collections.api.block.procedure.Procedure;

import func.serial.SerializableObjIntConsumer;

import util.serializable.SerializablePredicate;

/**
 * Passes on the elements the predicate accepts, each with its position among the accepted ones,
 * counted from 0.
 */
public class FilteredIndexedSubscriber<T> implements Procedure<T> {

    public final SerializablePredicate<? super T> predicate;
    public final SerializableObjIntConsumer<? super T> consumer;
    public int index;

    public FilteredIndexedSubscriber(SerializablePredicate<? super T> predicate, SerializableObjIntConsumer<? super T> consumer) {
        this.predicate = predicate;
        this.consumer = consumer;
    }

    @Override
    public void value(T item) {
        if (predicate.accept(item)) {
            consumer.consumeAt(item, index++);
        }
    }
}
