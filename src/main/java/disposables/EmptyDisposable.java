package disposables;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.SingleObserver;

public enum EmptyDisposable implements io.reactivex.rxjava3.operators.QueueDisposable<Object> {
    INSTANCE,
    NEVER;

    /**
     * Completes the actual observer.
     *
     * @param downstream the observer to complete
     */
    public static void complete(io.reactivex.rxjava3.core.CompletableObserver downstream) {
        downstream.onSubscribe(INSTANCE);
        downstream.onComplete();
    }

    /**
     * Completes the actual observer.
     *
     * @param downstream the observer to complete
     */
    public static void complete(Observer<?> downstream) {
        downstream.onSubscribe(INSTANCE);
        downstream.onComplete();
    }

    /**
     * Signals the given error to the actual observer.
     *
     * @param e          the error to signal
     * @param downstream the observer to error
     */
    public static void error(Throwable e, io.reactivex.rxjava3.core.CompletableObserver downstream) {
        downstream.onSubscribe(INSTANCE);
        downstream.onError(e);
    }

    /**
     * Signals the given error to the actual observer.
     *
     * @param e          the error to signal
     * @param downstream the observer to error
     */
    public static void error(Throwable e, Observer<?> downstream) {
        downstream.onSubscribe(INSTANCE);
        downstream.onError(e);
    }

    /**
     * Signals the given error to the actual observer.
     *
     * @param e          the error to signal
     * @param downstream the observer to error
     */
    public static void error(Throwable e, SingleObserver<?> downstream) {
        downstream.onSubscribe(INSTANCE);
        downstream.onError(e);
    }

    @Override
    public int requestFusion(int mode) {
        return mode & 2;
    }

    @Override
    public boolean offer(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null; // Always empty.
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void clear() {
        // Nothing to do here.
    }

    @Override
    public void dispose() {
        // Nothing to do here.
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }

}
