/*
 * Wraps a Play services TaskCompletionSource that is bound to its own CancellationTokenSource, so
 * one object can deliver a result, an exception or a cancellation to the task that getTask
 * returns.
 */
package tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

/**
 * Completes a task with a result, an exception, or as cancelled.
 */
public class TaskCompletionSource<T> {

    public final CancellationTokenSource cancellation = new CancellationTokenSource();
    public final com.google.android.gms.tasks.TaskCompletionSource<T> source =
            new com.google.android.gms.tasks.TaskCompletionSource<>(cancellation.getToken());

    public Task<T> getTask() {
        return source.getTask();
    }

    public void setResult(T result) {
        source.setResult(result);
    }

    public void setException(Exception e) {
        source.setException(e);
    }

    /**
     * Cancels through the token that the inner source was created with, which cancels its task.
     */
    public void setCanceled() {
        cancellation.cancel();
    }
}
