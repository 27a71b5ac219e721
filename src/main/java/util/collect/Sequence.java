/*
 * An Iterable whose per-item iteration goes through forEachItem. The default forEach wraps the
 * Consumer as a Procedure, so implementations need only provide forEachItem, forEachWith and
 * forEachSafe.
 */
package util.collect;

import serialize.SerializableBiConsumer;
import org.eclipse.collections.api.block.procedure.Procedure;
import func.serial.SerializableObjIntConsumer;

import java.util.function.Consumer;

public interface Sequence<T> extends Iterable<T> {

    @Deprecated
    void forEachSafe(SerializableObjIntConsumer<? super T> action);

    @Override
    default void forEach(Consumer<? super T> action) {
        forEachItem(action::accept);
    }

    <P> void forEachWith(SerializableBiConsumer<? super T, ? super P> action, P param);

    void forEachItem(Procedure<? super T> action);
}
