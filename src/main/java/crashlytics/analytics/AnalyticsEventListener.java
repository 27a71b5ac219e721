/*
 * Receives analytics connector messages, takes the event name and its params from the bundle, and
 * passes them to one of two receivers chosen by the params' origin key.
 */
package crashlytics.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

import eventlogging.AnalyticsEventReceiver;

import logging.Logger2;

import java.util.Locale;

public class AnalyticsEventListener implements AnalyticsConnector.AnalyticsConnectorListener {
    public AnalyticsEventReceiver crashHandler;
    public AnalyticsEventReceiver clxHandler;

    @Override
    public void onMessageTriggered(int i, Bundle bundle) {
        Logger2.getLogger()
                .verbose(String.format(Locale.US,
                        "Analytics listener received message. ID: %d, Extras: %s", i, bundle));
        // A null bundle, or one without a name, is dropped after the message is logged.
        if (bundle == null) {
            return;
        }

        String eventName = bundle.getString("name");

        if (eventName != null) {
            Bundle params = bundle.getBundle("params");
            // A missing params bundle becomes an empty one, so routeEvent and the receivers never
            // see null params.
            if (params == null) {
                params = new Bundle();
            }
            routeEvent(eventName, params);
        }
    }

    public final void routeEvent(String eventName, Bundle params) {
        // An origin of exactly "clx" goes to the clx receiver; any other value, or none, goes to
        // the crash receiver.
        AnalyticsEventReceiver handler = "clx".equals(params.getString("_o")) ? clxHandler : crashHandler;
        dispatch(handler, eventName, params);
    }

    public static void dispatch(AnalyticsEventReceiver handler, String eventName, Bundle params) {
        // A receiver that was never set drops the event silently.
        if (handler == null) {
            return;
        }

        handler.onEvent(eventName, params);
    }

    public void setCrashHandler(AnalyticsEventReceiver crashHandler) {
        this.crashHandler = crashHandler;
    }

    public void setClxHandler(AnalyticsEventReceiver clxHandler) {
        this.clxHandler = clxHandler;
    }
}
