package blocks;

import callbacks.BiSubscriber;
import callbacks.Subscriber;

import func.serial.SerializableObjIntConsumer;

import functions.SerializableFunction;

/**
 * Builds element callbacks that pass each element through a function first.
 */
public final class ProcedureUtils {

    private ProcedureUtils() {
    }

    public static <T, V> Subscriber<T> mapped(Subscriber<? super V> subscriber, SerializableFunction<? super T, ? extends V> function) {
        return item -> subscriber.accept(function.transform(item));
    }

    public static <T, V> SerializableObjIntConsumer<T> mappedIndexed(SerializableObjIntConsumer<? super V> consumer, SerializableFunction<? super T, ? extends V> function) {
        return (item, index) -> consumer.consumeAt(function.transform(item), index);
    }

    public static <T, V, P> BiSubscriber<T, P> mappedWith(BiSubscriber<? super V, ? super P> subscriber, SerializableFunction<? super T, ? extends V> function) {
        return (item, parameter) -> subscriber.accept(function.transform(item), parameter);
    }
}
