package app.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Creates the executors the app runs its background work on.
 */
public interface ExecutorFactory {
    ExecutorService createExecutor(ThreadFactory threadFactory, ExecutorPriority priority);
}
