package eventlogging;

import android.os.Bundle;

/**
 * Logs an event to analytics.
 */
public interface AnalyticsEventLogger {
    void logEvent(String name, Bundle params);
}
