/*
 * Runs on the owner's executor and, under the owner's lock, passes the task's exception to the
 * listener if it is still attached.
 */
package tasks;

import com.google.android.gms.tasks.Task;

public final class FailureRunnable implements Runnable {
    public final FailureListener owner;
    public final Task task;

    public FailureRunnable(FailureListener failureListener, Task task) {
        this.owner = failureListener;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (FailureListener.getLock(this.owner)) {
            if (FailureListener.getListener(this.owner) != null) {
                // A failed task with no exception makes checkNotNull throw here.
                FailureListener.getListener(this.owner).onFailure(com.google.android.gms.common.internal.Preconditions.checkNotNull(this.task.getException()));
            }
        }
    }
}
