/*
 * Adapts callbacks that take a transformed value so they can accept the original elements. Each
 * returned lambda applies the function only when invoked, then passes the result on with the index
 * or parameter unchanged.
 */
package blocks;

import org.eclipse.collections.api.block.procedure.Procedure2;
import org.eclipse.collections.api.block.procedure.Procedure;

import func.serial.SerializableObjIntConsumer;

import functions.SerializableFunction;

/**
 * Builds element callbacks that pass each element through a function first.
 */
public final class ProcedureUtils {

    private ProcedureUtils() {
    }

    public static <T, V> Procedure<T> mapped(Procedure<? super V> subscriber, SerializableFunction<? super T, ? extends V> function) {
        return item -> subscriber.accept(function.transform(item));
    }

    /**
     * The index is passed through as given, so mapping does not renumber elements.
     */
    public static <T, V> SerializableObjIntConsumer<T> mappedIndexed(SerializableObjIntConsumer<? super V> consumer, SerializableFunction<? super T, ? extends V> function) {
        return (item, index) -> consumer.consumeAt(function.transform(item), index);
    }

    public static <T, V, P> Procedure2<T, P> mappedWith(Procedure2<? super V, ? super P> subscriber, SerializableFunction<? super T, ? extends V> function) {
        return (item, parameter) -> subscriber.accept(function.transform(item), parameter);
    }
}
