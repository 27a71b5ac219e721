package adapters;

import org.eclipse.collections.api.block.procedure.Procedure;

import func.serial.SerializableObjIntConsumer;

/**
 * Passes each element on with its position among the elements received, counted from 0.
 */
public class IndexedSubscriberAdapter<T> implements Procedure<T> {

    public final SerializableObjIntConsumer<? super T> consumer;
    public int index;

    public IndexedSubscriberAdapter(SerializableObjIntConsumer<? super T> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void value(T item) {
        consumer.consumeAt(item, index++);
    }
}
