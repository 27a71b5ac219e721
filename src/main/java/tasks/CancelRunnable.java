/*
 * Runs on the owner's executor and, under the owner's lock, calls onCanceled only if cancel has
 * not cleared the listener since scheduling.
 */
package tasks;

public final class CancelRunnable implements Runnable {
    public final CancelableListener owner;

    public CancelRunnable(CancelableListener cancelableListener) {
        this.owner = cancelableListener;
    }

    @Override
    public final void run() {
        synchronized (CancelableListener.getLock(this.owner)) {
            if (CancelableListener.getListener(this.owner) != null) {
                CancelableListener.getListener(this.owner).onCanceled();
            }
        }
    }
}
