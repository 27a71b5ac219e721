/*
 * Links the stream of ScheduleEvent values from ResourceLoader to a SessionEventConsumer, using a
 * static busy flag and lock so that only one handleEvent runs at a time across every instance. An
 * event that arrives while another is being handled blocks its thread until the running handler
 * finishes, then is dropped. SessionEventErrorHandler clears the flag and wakes waiters when the
 * stream fails.
 */
package app.cloud.requests;

import app.async.ResultObserver;
import app.async.ResultTask;
import app.events.ScheduleEvent;
import app.resource.ResourceLoader;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Subscription to get cloud session events
 */
public class SessionEventsSubscription extends ResultTask<ScheduleEvent> {

    /**
     * Read when createObservable runs. A later assignment does not affect an observable already
     * built, and RxJava rejects a null consumer in doOnNext.
     */
    public SessionEventConsumer callback;
    /**
     * Static state shared by all instances and both nested handlers. It is written under BUSY_LOCK
     * and is volatile for lock-free reads through getBusy.
     */
    public static volatile Boolean busy = Boolean.FALSE;

    private static final Object BUSY_LOCK = new Object();

    public SessionEventsSubscription(SessionEventConsumer consumer) {
        this.callback = consumer;
    }

    public static Boolean getBusy() {
        return busy;
    }

    public static void setBusy(Boolean newStatus) {
        busy = newStatus;
    }

    @Override
    public String getTag() {
        return "SubscribeToSessionEvents";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<ScheduleEvent> createObservable() {
        // doOnNext runs the consumer before each event moves downstream. An exception it throws is
        // sent to the subscriber's onError.
        return ResourceLoader.getInstance().ofType(ScheduleEvent.class).doOnNext(callback);
    }

    /**
     * Callback for the observable
     */
    public static abstract class SessionEventConsumer implements Consumer<ScheduleEvent> {

        /**
         * The busy check and set happen under one lock, so two events cannot both see false. A
         * caller that finds the flag set waits on the lock and returns after being woken, without
         * handling its event.
         */
        @Override
        public final void accept(ScheduleEvent event) throws Exception {
            synchronized (BUSY_LOCK) {
                if (getBusy()) {
                    BUSY_LOCK.wait();
                    return;
                }
                setBusy(Boolean.TRUE);
            }
            // Runs outside the lock so that waiters are not held off while it works. If it throws,
            // the reset below is skipped, and the flag is cleared only once onError reaches a
            // SessionEventErrorHandler.
            handleEvent();
            // Notify and reset under the same lock the waiters hold while checking the flag.
            synchronized (BUSY_LOCK) {
                BUSY_LOCK.notifyAll();
                setBusy(Boolean.FALSE);
            }
        }

        /**
         * Takes no event argument; implementations get no data from the triggering event.
         */
        public abstract void handleEvent() throws Exception;
    }

    /**
     * Callback for the error from observable
     */
    public static abstract class SessionEventErrorHandler extends ResultObserver<ScheduleEvent> {

        /**
         * Releases any threads blocked in accept and clears the flag before the subclass error
         * handling runs, so a failed stream does not leave later events waiting.
         */
        @Override
        public final void onError(Throwable throwable) {
            synchronized (BUSY_LOCK) {
                BUSY_LOCK.notifyAll();
                setBusy(Boolean.FALSE);
            }
            handleError();
        }

        public abstract void handleError();
    }
}
