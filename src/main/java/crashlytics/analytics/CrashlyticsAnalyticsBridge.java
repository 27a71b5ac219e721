/*
 * Bridges a deferred analytics connector into an event logger and a breadcrumb source that callers
 * can obtain before the connector exists. Until it becomes available, events go to the initial
 * logger and breadcrumb handlers go to the initial source, with handlers also queued while that
 * source is the disabled one. When the connector arrives, an AnalyticsEventListener is registered,
 * queued handlers are replayed into a new breadcrumb receiver, and that receiver and a timeout
 * logger replace both delegates. The returned logger and handler are method references, so they
 * reach whichever delegate is current at call time.
 */
package crashlytics.analytics;

import android.os.Bundle;

import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;
import breadcrumbs.DisabledBreadcrumbSource;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import eventlogging.AnalyticsEventLogger;
import eventlogging.BreadcrumbAnalyticsEventReceiver;
import eventlogging.ConnectorEventLogger;
import eventlogging.TimeoutAnalyticsEventLogger;
import eventlogging.UnavailableAnalyticsEventLogger;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CrashlyticsAnalyticsBridge {
    public final Deferred<AnalyticsConnector> analyticsDeferred;

    /**
     * Volatile because onAnalyticsAvailable replaces these two from another thread, while logEvent
     * reads eventLogger without taking the lock.
     */
    public volatile AnalyticsEventLogger eventLogger;
    public volatile BreadcrumbSource delegate;
    /**
     * Handlers registered while the breadcrumb source is disabled, kept so they can be registered
     * again once a live source exists; guarded by this object's lock.
     */
    public final List<BreadcrumbHandler> pendingListeners;

    public CrashlyticsAnalyticsBridge(Deferred<AnalyticsConnector> analyticsConnector) {
        this(analyticsConnector, new DisabledBreadcrumbSource(), new UnavailableAnalyticsEventLogger());
    }

    public CrashlyticsAnalyticsBridge(
        Deferred<AnalyticsConnector> analyticsConnector,
        BreadcrumbSource analyticsHandler,
        AnalyticsEventLogger crashlyticsOriginEventLogger) {
        analyticsDeferred = analyticsConnector;
        delegate = analyticsHandler;
        pendingListeners = new ArrayList<>();
        eventLogger = crashlyticsOriginEventLogger;
        // Called last, after every field is assigned, because the availability callback reads and
        // replaces these fields.
        subscribeToAnalytics();
    }

    public AnalyticsEventLogger createLogger() {
        return this::logEvent;
    }

    public BreadcrumbSource createHandler() {
        return this::addListener;
    }

    public final void subscribeToAnalytics() {
        analyticsDeferred.whenAvailable(this::onAnalyticsAvailable);
    }

    public final void logEvent(String name, Bundle params) {
        eventLogger.logEvent(name, params);
    }

    public final void addListener(BreadcrumbHandler listener) {
        synchronized (this) {
            // Handlers are queued only while the source is still the disabled one; each is
            // registered with the current source in either case.
            if (delegate instanceof DisabledBreadcrumbSource) {
                pendingListeners.add(listener);
            }

            delegate.registerBreadcrumbHandler(listener);
        }
    }

    public final void onAnalyticsAvailable(Provider analyticsProvider) {
        Logger2.getLogger().debug("AnalyticsConnector now available.");
        AnalyticsConnector analyticsConnector = (AnalyticsConnector) analyticsProvider.get();
        ConnectorEventLogger analyticsConnectorReceiver = new ConnectorEventLogger(analyticsConnector);

        AnalyticsEventListener breadcrumbHandler = new AnalyticsEventListener();

        // A null handle means neither origin was accepted, and both delegates then keep their
        // initial values.
        if (registerListener(analyticsConnector, breadcrumbHandler) != null) {
            Logger2.getLogger().debug("Registered Firebase Analytics listener.");
            BreadcrumbAnalyticsEventReceiver analyticsHandler = new BreadcrumbAnalyticsEventReceiver();
            // Events sent through this logger are bounded by a 500 millisecond timeout.
            TimeoutAnalyticsEventLogger analyticsEventLogger =
                new TimeoutAnalyticsEventLogger(analyticsConnectorReceiver, 500, TimeUnit.MILLISECONDS);

            // Replay and swap happen under the same lock as addListener, so a handler added
            // concurrently is either queued before the replay or registered with the new source,
            // never neither.
            synchronized (this) {
                for (BreadcrumbHandler listener : pendingListeners) {
                    analyticsHandler.registerBreadcrumbHandler(listener);
                }

                breadcrumbHandler.setCrashHandler(analyticsHandler);
                breadcrumbHandler.setClxHandler(analyticsEventLogger);

                delegate = analyticsHandler;
                eventLogger = analyticsEventLogger;
            }
        } else {
            Logger2.getLogger().warning("Could not register Firebase Analytics listener; a listener is already registered.");
        }
    }

    public static AnalyticsConnector.AnalyticsConnectorHandle registerListener(AnalyticsConnector analyticsConnector, AnalyticsEventListener breadcrumbHandler) {
        // The clx origin is tried first; the crash origin is a fallback, and succeeding with it
        // logs an update warning.
        AnalyticsConnector.AnalyticsConnectorHandle registration = analyticsConnector.registerAnalyticsConnectorListener("clx", breadcrumbHandler);
        if (registration == null) {
            Logger2.getLogger().debug("Could not register AnalyticsConnectorListener with Crashlytics origin.");

            registration =
                analyticsConnector.registerAnalyticsConnectorListener("crash", breadcrumbHandler);

            if (registration != null) {
                Logger2.getLogger()
                    .warning(
                        "A new version of the Google Analytics for Firebase SDK is now available. For"
                            + " improved performance and compatibility with Crashlytics, please"
                            + " update to the latest version.");
            }
        }
        return registration;
    }
}
