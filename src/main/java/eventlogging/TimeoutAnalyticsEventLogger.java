/*
 * Logs an event through the wrapped ConnectorEventLogger, then blocks the caller until onEvent
 * sees an event named "_ae" or the timeout passes. logEvent creates a one-count latch, onEvent
 * counts it down, and logEvent clears it afterwards; callbackReceived tells whether the last wait
 * ended by the callback.
 */
package eventlogging;

import android.os.Bundle;

import logging.Logger2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Logs an event and then waits, up to the timeout, until analytics reports the app exception event
 * back through onEvent.
 */
public class TimeoutAnalyticsEventLogger implements AnalyticsEventReceiver, AnalyticsEventLogger {

    public static final String APP_EXCEPTION_EVENT_NAME = "_ae";

    public final ConnectorEventLogger baseLogger;
    public final int timeout;
    public final TimeUnit timeUnit;
    public final Object latchLock = new Object();
    public volatile CountDownLatch eventLatch;
    public boolean callbackReceived = false;

    public TimeoutAnalyticsEventLogger(ConnectorEventLogger baseLogger, int timeout, TimeUnit timeUnit) {
        this.baseLogger = baseLogger;
        this.timeout = timeout;
        this.timeUnit = timeUnit;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        // Holding latchLock lets only one logEvent wait at a time, so each call owns eventLatch;
        // onEvent does not take the lock, otherwise it would block until the wait timed out.
        synchronized (latchLock) {
            Logger2.getLogger().verbose("Logging event " + name + " to Firebase Analytics with params " + params);
            // The latch exists before baseLogger.logEvent runs, so a callback arriving during that
            // call already finds it; with timeout 5 and SECONDS the wait lasts at most 5 s.
            eventLatch = new CountDownLatch(1);
            callbackReceived = false;
            baseLogger.logEvent(name, params);
            try {
                if (eventLatch.await(timeout, timeUnit)) {
                    callbackReceived = true;
                    Logger2.getLogger().verbose("App exception callback received from Analytics listener.");
                } else {
                    Logger2.getLogger().warning("Timeout exceeded while awaiting app exception callback from Analytics listener.");
                }
            } catch (InterruptedException e) {
                Logger2.getLogger().error("Interrupted while awaiting app exception callback from Analytics listener.");
            }
            // Clearing the latch makes onEvent ignore "_ae" events that arrive after the wait
            // ended.
            eventLatch = null;
        }
    }

    @Override
    public void onEvent(String name, Bundle params) {
        CountDownLatch latch = eventLatch;
        if (latch != null && APP_EXCEPTION_EVENT_NAME.equals(name)) {
            latch.countDown();
        }
    }
}
