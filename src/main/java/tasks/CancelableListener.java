/*
 * Forwards a cancelled task to an OnCanceledListener on the given executor, and lets cancel detach
 * that listener so later callbacks do nothing.
 */
package tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CancelableListener implements TaskListener {
    public final Object lock = new Object();
    public final Executor executor;
    public OnCanceledListener listener;

    public CancelableListener(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        // Completions that succeeded or failed are ignored.
        if (task.isCanceled()) {
            synchronized (this.lock) {
                // Checked under the lock to skip scheduling once detached; CancelRunnable checks
                // again because cancel may run after this point.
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
            this.listener = null;
        }
    }

    public static OnCanceledListener getListener(CancelableListener cancelableListener) { return cancelableListener.listener; }
    public static Object getLock(CancelableListener cancelableListener) { return cancelableListener.lock; }
}
