package eventlogging;

import android.os.Bundle;

/**
 * Receives the events analytics reports back.
 */
public interface AnalyticsEventReceiver {
    void onEvent(String name, Bundle params);
}
