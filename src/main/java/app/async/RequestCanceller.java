package app.async;

/**
 * Told when a task with the given result code has finished, so it can be forgotten.
 */
public interface RequestCanceller {
    void cancelRequest(int resultCode);
}
