/*
 * Runs the continuation on a completed task and hooks the task it returns to the owner, which
 * copies that task's outcome into the result source.
 */
package tasks;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.concurrent.Executor;

public final class ContinuationRunnable implements Runnable {
    public final ContinuationTask owner;
    public final Task task;

    public ContinuationRunnable(ContinuationTask continuationTask, Task task) {
        this.owner = continuationTask;
        this.task = task;
    }

    @Override
    public final void run() {
        Task task;
        try {
            task = (Task) ContinuationTask.getContinuation(this.owner).then(this.task);
        } catch (RuntimeExecutionException e) {
            if (e.getCause() instanceof Exception) {
                ContinuationTask.getResultSource(this.owner).setException((Exception) e.getCause());
                return;
            }
            ContinuationTask.getResultSource(this.owner).setException(e);
            return;
        } catch (Exception e2) {
            ContinuationTask.getResultSource(this.owner).setException(e2);
            return;
        }
        // A continuation returning null fails the result with a NullPointerException.
        if (task == null) {
            this.owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // All three outcomes of the returned task reach the owner through one shared executor.
        Executor executor = DirectExecutor.INSTANCE;
        task.addOnSuccessListener(executor, this.owner);
        task.addOnFailureListener(executor, this.owner);
        task.addOnCanceledListener(executor, this.owner);
    }
}
