/*
 * Supplies a process-wide ExecutorFactory, which can be swapped through the volatile instance
 * field. The default factory builds pools whose size is fixed at corePoolSize, backed by an
 * unbounded queue, and whose idle threads expire.
 */
package app.executor;

import android.annotation.SuppressLint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {
    public static final ExecutorFactory DEFAULT_FACTORY = new DefaultExecutorFactory();
    public static volatile ExecutorFactory instance = DEFAULT_FACTORY;

    public static ExecutorFactory getFactory() {
        return instance;
    }

    public static class DefaultExecutorFactory implements ExecutorFactory {
        @Override
        public ExecutorService createExecutor(
                ThreadFactory threadFactory, ExecutorPriority priority) {
            // With one thread and a FIFO queue, each executor from this factory runs its tasks one
            // at a time, in submission order.
            return createPool(1 /* corePoolSize */, threadFactory, priority);
        }

        @SuppressLint("ThreadPoolCreation")
        public ExecutorService createPool(
                int corePoolSize,
                ThreadFactory threadFactory,
                ExecutorPriority executorPriority) {
            // the priority is ignored
            ThreadPoolExecutor pool =
                    new ThreadPoolExecutor(
                            corePoolSize,
                            corePoolSize,
                            60L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(),
                            threadFactory);
            // Lets even the core threads exit after 60 idle seconds, so an idle pool holds no
            // threads.
            pool.allowCoreThreadTimeOut(true);
            // The wrapper hides the ThreadPoolExecutor setters, so callers cannot resize the pool.
            return Executors.unconfigurableExecutorService(pool);
        }
    }
}
