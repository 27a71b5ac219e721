/*
 * Adapts a Callable to a SingleStream: the emitter function runs the call, emits its return value
 * as success and emits an EmptyResultSetException as an error. Any other throwable leaves
 * emitCallableResult uncaught.
 */
package app.rx;

import reactive.ResultEmitter;
import reactive.SingleStream;

import androidx.room.rxjava3.EmptyResultSetException;

import java.util.concurrent.Callable;

public final class SingleFromCallable {

    public static final Object LOCK = new Object();

    public static <T> SingleStream<T> toSingle(final Callable<? extends T> callable) {
        return SingleStream.create(emitter -> emitCallableResult(callable, emitter));
    }

    public static void emitCallableResult(Callable callable, ResultEmitter emitter) throws Throwable {
        try {
            emitter.emitSuccess(callable.call());
        } catch (EmptyResultSetException e) {
            emitter.emitError(e);
        }
    }
}
