package tasks;

import java.util.concurrent.Executor;

/**
 * Delivers onCanceled on executor only for canceled tasks. After cancel(), nothing more is
 * delivered.
 */
public final class CancelableListener implements TaskListener {
    public final Object lock = new Object();
    public final Executor executor;
    public CanceledListener listener;

    public CancelableListener(Executor executor, CanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        if (task.isCanceled()) {
            // The early check avoids queuing work after cancel(). The runnable repeats it under
            // the same lock.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new CancelRunnable(this));
        }
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            // Runnables that are already queued see null and deliver nothing.
            this.listener = null;
        }
    }

    public static CanceledListener getListener(CancelableListener cancelableListener) { return cancelableListener.listener; }
    public static Object getLock(CancelableListener cancelableListener) { return cancelableListener.lock; }
}
