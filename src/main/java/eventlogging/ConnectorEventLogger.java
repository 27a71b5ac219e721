/*
 * Forwards every event unchanged to the Firebase AnalyticsConnector passed to the constructor,
 * always with the origin "clx", which is the only part this class adds.
 */
package eventlogging;

import android.os.Bundle;

import com.google.firebase.analytics.connector.AnalyticsConnector;

/**
 * Logs events to analytics under the "clx" origin.
 */
public class ConnectorEventLogger implements AnalyticsEventLogger {

    public static final String CLX_ORIGIN = "clx";

    public final AnalyticsConnector analyticsConnector;

    public ConnectorEventLogger(AnalyticsConnector analyticsConnector) {
        this.analyticsConnector = analyticsConnector;
    }

    @Override
    public void logEvent(String name, Bundle params) {
        analyticsConnector.logEvent(CLX_ORIGIN, name, params);
    }
}
