package com.lorreno.opensdk.media;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A unit of SDK work queued with addTask. Tasks queued under the same key run one after another
 * on that key's worker thread, in the order they were added. A running task asks getBreakPoint
 * after each blocking step: once a later task has been queued under its key, it should stop.
 */
public abstract class RunnableRest implements Runnable {

    private static final AtomicLong sNextTaskId = new AtomicLong(1);
    private static final Map<String, ExecutorService> sExecutors = new HashMap<>();
    private static final Map<String, Long> sLatestTaskIds = new HashMap<>();
    private static final Map<Long, String> sTaskKeys = new HashMap<>();

    /** "0" when the last step succeeded, otherwise the error code of the step that failed. */
    protected String mErrorCode = "0";

    private long mTaskId;

    /**
     * The task's work; taskId is the id addTask gave it.
     */
    public abstract void run(long taskId);

    @Override
    public final void run() {
        run(mTaskId);
    }

    /**
     * Queues the task under the key. kind names the sort of work (play, stop, pause, ...);
     * delayMs postpones its start.
     */
    public static void addTask(final RunnableRest task, String key, int kind, final int delayMs) {
        final ExecutorService executor;
        synchronized (sExecutors) {
            task.mTaskId = sNextTaskId.getAndIncrement();
            sTaskKeys.put(task.mTaskId, key);
            sLatestTaskIds.put(key, task.mTaskId);
            ExecutorService existing = sExecutors.get(key);
            if (existing == null) {
                existing = Executors.newSingleThreadExecutor();
                sExecutors.put(key, existing);
            }
            executor = existing;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (delayMs > 0) {
                    try {
                        TimeUnit.MILLISECONDS.sleep(delayMs);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                try {
                    task.run();
                } finally {
                    synchronized (sExecutors) {
                        sTaskKeys.remove(task.mTaskId);
                    }
                }
            }
        });
    }

    /**
     * True when a task queued after the one with this id, under the same key, is waiting to run.
     */
    public static boolean getBreakPoint(long taskId) {
        synchronized (sExecutors) {
            String key = sTaskKeys.get(taskId);
            Long latest = key == null ? null : sLatestTaskIds.get(key);
            return latest != null && latest > taskId;
        }
    }

    /**
     * The usage records the SDK has collected for its report, oldest first.
     */
    public static class ReportDataList {

        private static final ReportDataList instance = new ReportDataList();

        private final List<String> records = new ArrayList<>();

        public static ReportDataList getInstance() {
            return instance;
        }

        /**
         * Stores what the data holds now; later changes to the object are not part of the record.
         */
        public synchronized void saveData(Object data) {
            records.add(String.valueOf(data));
        }
    }
}
