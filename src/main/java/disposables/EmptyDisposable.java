package disposables;

import A8.m_2;
import A8.q_2;

public enum EmptyDisposable implements S8.a_2<Object> {
    INSTANCE,
    NEVER;

    /**
     * Completes the actual observer.
     *
     * @param downstream the observer to complete
     */
    public static void complete(A8.c_2 downstream) {
        downstream.c(INSTANCE);
        downstream.a();
    }

    /**
     * Completes the actual observer.
     *
     * @param downstream the observer to complete
     */
    public static void complete(m_2<?> downstream) {
        downstream.c(INSTANCE);
        downstream.a();
    }

    /**
     * Signals the given error to the actual observer.
     *
     * @param e          the error to signal
     * @param downstream the observer to error
     */
    public static void error(Throwable e, A8.c_2 downstream) {
        downstream.c(INSTANCE);
        downstream.onError(e);
    }

    /**
     * Signals the given error to the actual observer.
     *
     * @param e          the error to signal
     * @param downstream the observer to error
     */
    public static void error(Throwable e, m_2<?> downstream) {
        downstream.c(INSTANCE);
        downstream.onError(e);
    }

    /**
     * Signals the given error to the actual observer.
     *
     * @param e          the error to signal
     * @param downstream the observer to error
     */
    public static void error(Throwable e, q_2<?> downstream) {
        downstream.c(INSTANCE);
        downstream.onError(e);
    }

    @Override
    public int p(int mode) {
        return mode & 2;
    }

    @Override
    public boolean i(Object value) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object g() {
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
    public boolean n() {
        return this == INSTANCE;
    }

}
