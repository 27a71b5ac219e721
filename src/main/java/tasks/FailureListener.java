/*
 * Forwards a failed task's exception to an OnFailureListener on the given executor, and lets
 * cancel detach that listener.
 */
package tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class FailureListener implements TaskListener {
    public final Object lock = new Object();
    public final Executor executor;
    public OnFailureListener listener;

    public FailureListener(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        // Only failures pass: a successful task, or a cancelled one, which is also not successful,
        // is ignored.
        if (!task.isSuccessful() && !task.isCanceled()) {
            // Checked under the lock to avoid scheduling once detached; FailureRunnable checks
            // again because cancel may come later.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new FailureRunnable(this, task));
        }
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    public static OnFailureListener getListener(FailureListener failureListener) { return failureListener.listener; }
    public static Object getLock(FailureListener failureListener) { return failureListener.lock; }
}
