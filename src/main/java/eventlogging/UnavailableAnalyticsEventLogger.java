package eventlogging;

import android.os.Bundle;

import logging.Logger2;

/**
 * The logger used while analytics is not available: events are dropped.
 */
public class UnavailableAnalyticsEventLogger implements AnalyticsEventLogger {

    @Override
    public void logEvent(String name, Bundle params) {
        Logger2.getLogger().debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
