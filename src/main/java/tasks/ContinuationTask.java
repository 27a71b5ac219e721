/*
 * Chains a continuation that returns a Task: when the source task completes, a
 * ContinuationRunnable runs the continuation on the given executor, and the returned task's
 * success, failure or cancellation is copied into resultSource through this object's own listener
 * methods.
 */
package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationTask<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, TaskListener {
    public final Executor executor;
    public final Continuation continuation;
    public final TaskCompletionSource resultSource;

    public ContinuationTask(Executor executor, Continuation continuation, TaskCompletionSource resultSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.resultSource = resultSource;
    }

    @Override
    public final void onComplete(Task task) {
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        resultSource.setResult(result);
    }

    @Override
    public final void cancel() {
        // Cannot be detached: cancel throws instead of clearing anything, so the continuation runs
        // for every completion it receives.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onCanceled() {
        resultSource.setCanceled();
    }

    @Override
    public final void onFailure(Exception e) {
        resultSource.setException(e);
    }

    /**
     * Static accessors used by ContinuationRunnable to reach the continuation and the result
     * source.
     */
    public static Continuation getContinuation(ContinuationTask task) { return task.continuation; }
    public static TaskCompletionSource getResultSource(ContinuationTask task) { return task.resultSource; }
}
