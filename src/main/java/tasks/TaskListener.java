package tasks;

import com.google.android.gms.tasks.Task;

/**
 * A listener that is told when a task completes, and can be cancelled before that.
 */
public interface TaskListener {
    void onComplete(Task task);

    void cancel();
}
