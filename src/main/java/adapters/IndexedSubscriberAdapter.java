package adapters;

import callbacks.Subscriber;

import func.serial.SerializableObjIntConsumer;

/**
 * Passes each element on with its position among the elements received, counted from 0.
 */
public class IndexedSubscriberAdapter<T> implements Subscriber<T> {

    public final SerializableObjIntConsumer<? super T> consumer;
    public int index;

    public IndexedSubscriberAdapter(SerializableObjIntConsumer<? super T> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(T item) {
        consumer.consumeAt(item, index++);
    }
}
