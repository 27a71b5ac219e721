/*
 * Turns an Android Location into a ServiceLocation lookup by passing its latitude and longitude to
 * CloudController.fetchNearbyLocations.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import android.location.Location;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.ServiceLocation;

public class GeolocationAddressRequest extends ObservableTask<ServiceLocation> {
    public final Location location;

    public GeolocationAddressRequest(Location location) {
        this.location = location;
    }

    @Override
    public String getTag() {
        return "get_geolocation_address";
    }

    @Override
    public Observable<ServiceLocation> createObservable() {
        // Coordinates are read here, not in the constructor, so a null location only fails, with a
        // NullPointerException, when createObservable runs.
        return CloudController.getInstance().fetchNearbyLocations(location.getLatitude(), location.getLongitude());
    }
}
