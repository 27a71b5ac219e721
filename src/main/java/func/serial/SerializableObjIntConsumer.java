package func.serial;

import java.io.Serializable;
import java.util.function.ObjIntConsumer;

/**
 * The single abstract method is consumeAt, and accept forwards to it. Because the type is
 * Serializable, lambdas targeting it are serializable.
 */
@FunctionalInterface
public interface SerializableObjIntConsumer<E> extends Serializable, ObjIntConsumer<E> {

    /**
     * Performs this operation on the given arguments.
     *
     * @param e     the first input argument
     * @param value the second input argument
     */
    @Override
    default void accept(E e, int value){
       consumeAt(e, value);
    }

    void consumeAt(E e, int value);
    
   
}
