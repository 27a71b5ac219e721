/*
 * Forwards every completed task, whatever its outcome, to an OnCompleteListener on the given
 * executor, and lets cancel detach that listener.
 */
package tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class SuccessListener implements TaskListener {
    public final Object lock = new Object();
    public final Executor executor;
    public OnCompleteListener listener;

    public SuccessListener(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task task) {
        // Unlike the cancel and failure listeners, no outcome check is made; only a detached
        // listener skips scheduling, and SuccessRunnable checks again under the lock because
        // cancel may come later.
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        this.executor.execute(new SuccessRunnable(this, task));
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    public static OnCompleteListener getListener(SuccessListener successListener) { return successListener.listener; }
    public static Object getLock(SuccessListener successListener) { return successListener.lock; }
}
