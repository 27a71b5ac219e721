/*
 * Runs on the owner's executor and, holding the owner's lock, hands the task to the
 * OnCompleteListener unless cancel has cleared it since scheduling.
 */
package tasks;

import com.google.android.gms.tasks.Task;

public final class SuccessRunnable implements Runnable {
    public final SuccessListener owner;
    public final Task task;

    public SuccessRunnable(SuccessListener successListener, Task task) {
        this.owner = successListener;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (SuccessListener.getLock(this.owner)) {
            if (SuccessListener.getListener(this.owner) != null) {
                SuccessListener.getListener(this.owner).onComplete(this.task);
            }
        }
    }
}
