/*
 * Supplies a fresh DeletionRequest.Builder from the Android ad-services measurement API.
 */
package app.privacy;

import android.adservices.measurement.DeletionRequest;

public final class DeletionRequests {

    public static DeletionRequest.Builder createBuilder() {
        return new DeletionRequest.Builder();
    }

}
