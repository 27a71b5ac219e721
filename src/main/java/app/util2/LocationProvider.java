/*
 * Turns fused-location access into calls on a LocationListener, which is the hosting Activity when
 * it implements that interface. startUpdates asks the LocationSettingsRequester to check settings
 * under request code 2000. When that result comes back through onLocationResult with location
 * present, the last known location is fetched and passed to onLocationReceived, and the settings
 * result is then forwarded to onLocationSettingsResult. Continuous updates are separate:
 * startLocationUpdates registers a callback built on the same LocationRequest, and
 * stopLocationUpdates removes it. Each notify method checks the listener for null, so with a
 * non-listener Activity every result is dropped.
 */
package app.util2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.tasks.OnSuccessListener;



import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import logging.Logger2;

public class LocationProvider implements LocationSettingsRequester.ResultListener {
    /**
     * Set by the constructor only when the Activity implements LocationListener, otherwise left
     * null.
     */
    public LocationListener listener;
    public Activity activity;
    public FusedLocationProviderClient locationClient;
    /**
     * Created lazily by startLocationUpdates and reset to null by stopLocationUpdates, so each new
     * start registers a fresh callback.
     */
    public LocationCallback locationCallback;
    public LocationSettingsRequester settingsHelper;
    public LocationRequest locationRequest;
    public Logger2 logger;

    /**
     * Shared success handler for getLastLocation; that task can succeed with a null Location,
     * which is passed on to the listener unchanged.
     */
    public OnSuccessListener<? super Location> locationSink = location -> notifyLocation(location);

    public LocationProvider(Activity activity) {
        this.activity = activity;
        logger = Logger2.forClass(LocationProvider.class);
        if(activity instanceof LocationListener) {
            listener = (LocationListener) activity;
        }
        locationClient = LocationServices.getFusedLocationProviderClient(activity);
        // The requester reports back to this object through ResultListener, so settings results
        // arrive at onLocationResult and onLocationUnavailable below.
        settingsHelper = new LocationSettingsRequester(activity, this);
        // Must run before startUpdates or isLocationEnabled, since both hand locationRequest to
        // the requester.
        configureRequest();
    }

    @Override
    public void onLocationUnavailable() {
        notifyStatus(21);
    }

    @Override
    public void onLocationResult(int requestCode, LocationSettingsStates response) {
        // 2000 is the request code used by startUpdates()
        if(requestCode == 2000 && response.isLocationPresent()) {
            // Only the startUpdates path fetches a last location; a result under code 2100 from
            // isLocationEnabled just reaches notifyResult.
            requestLastLocation();
        }
        notifyResult(requestCode, response);
    }

    public boolean isLocationEnabled() {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if(manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            return true;
        }
        // Side effect: with neither GPS nor network provider enabled, a settings check starts
        // under code 2100 before false is returned; its result reaches the listener but fetches no
        // location.
        settingsHelper.requestLocation(2100, locationRequest);
        return false;
    }

    public final void configureRequest() {
        locationRequest = new LocationRequest();
        // Values are milliseconds: updates about every 30 s, and never more often than every 5 s
        // even when other apps ask for faster ones.
        locationRequest.setInterval(30000L);
        locationRequest.setFastestInterval(5000L);
        locationRequest.setPriority(100);
    }

    public final void createCallback() {
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if(locationResult == null) {
                    notifyStatus(22);
                } else if(locationResult.getLocations().size() > 0) {
                    notifyLocationUpdate(locationResult.getLocations().get(0));
                }

            }
        };
    }

    public void requestLastLocation() {
        try {
            // Listeners bound to the Activity are removed when it stops, so a result arriving
            // after that is not delivered.
            locationClient.getLastLocation().addOnSuccessListener(activity, locationSink)
                    .addOnCanceledListener(activity, () -> onLastLocationSuccess())
                    .addOnFailureListener(activity, exc -> onLastLocationFailure(exc));
        } catch (SecurityException sec) {
            // Raised when location permission is missing; the failure is logged and the listener
            // hears nothing.
            logger.error("Fail to get location.", sec);
            logFailure("Fail to get location." + sec.getMessage());
        }
    }

    public final void onLastLocationSuccess() {
        notifyStatus(23);
    }

    public final void onLastLocationFailure(Exception e) {
        notifyStatusMessage(22,e.getMessage());
    }

    public final void notifyLocation(Location location) {
        if(listener != null) {
            listener.onLocationReceived(location);
        }
    }

    public final void notifyStatus(int status) {
        notifyStatusMessage(status, "");
    }

    public final void notifyStatusMessage(int status, String message) {
        if(listener != null) {
            listener.onLocationStatus(status, message);
        }
    }

    public final void notifyLocationUpdate(Location location) {
        if(listener != null) {
            listener.onLocationReceived(location);
        }
    }

    public final void notifyResult(int requestCode, LocationSettingsStates result) {
        if(listener != null) {
            listener.onLocationSettingsResult(requestCode, result);
        }
    }

    public void startUpdates() {
        settingsHelper.requestLocation(2000, locationRequest);
    }

    public void setSettingsIgnored(boolean ignore) {
        settingsHelper.setIgnoreSettings(ignore);
    }

    /**
     * Callers must hold location permission; the SecurityException from the client is passed up
     * unchanged.
     */
    public void startLocationUpdates() throws SecurityException {
        if(locationCallback == null) {
            createCallback();
        }
        // A null looper makes the client deliver on the calling thread's looper, so this must run
        // on a thread that has one, such as the main thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    public void stopLocationUpdates() {
        if(locationCallback != null) {
            // Clearing the field makes a second stop a no-op and lets the next start register a
            // new callback.
            locationClient.removeLocationUpdates(this.locationCallback);
            locationCallback = null;
        }
    }

    public final void logFailure(String message) {
    }

    /**
     * Receives status codes, single locations and settings results, each together with the request
     * code where there is one.
     */
    public interface LocationListener {
        void onLocationStatus(int statusCode, String message);
        void onLocationReceived(Location location);

        void onLocationSettingsResult(int requestCode, LocationSettingsStates result);
    }
}
