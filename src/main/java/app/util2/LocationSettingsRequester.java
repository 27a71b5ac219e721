/*
 * Checks whether the device's location settings satisfy a LocationRequest and reports the outcome
 * to a ResultListener. requestLocation runs the check at once when the GoogleApiClient is
 * connected; otherwise connectAndRequest verifies Play services, stores the request code and
 * request under a lock, and connects, and onConnected later runs the check with those stored
 * values. A successful check goes to reportLocation, which hands the LocationSettingsStates to the
 * listener with the original request code; a resolvable failure opens the system resolution dialog
 * for that code instead. While ignoreSettings is true no check is made and the listener is never
 * called.
 */
package app.util2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.tasks.Task;


import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;

import logging.Logger2;

public class LocationSettingsRequester implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Guards requesting, requestCode and locationRequest, which connectAndRequest writes and
     * onConnected reads.
     */
    public final Object lock = new Object();
    public Activity activity;
    public ResultListener listener;
    public GoogleApiClient apiClient;
    /**
     * True from connect() until onConnected or onConnectionFailed; requests arriving in between
     * are dropped, not queued, so only the first request's code and LocationRequest get checked.
     */
    public boolean requesting = false;
    /**
     * Pending code for onConnected; its starting value matches the code
     * LocationProvider.startUpdates passes.
     */
    public int requestCode = 2000;
    public LocationRequest locationRequest;
    /**
     * When true, requestLocationUpdates returns at once, so neither a check nor a listener call
     * happens.
     */
    public boolean ignoreSettings = false;
    public Logger2 logger;

    public LocationSettingsRequester(Activity activity, ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
        logger = Logger2.forClass(LocationSettingsRequester.class);
    }

    public void setIgnoreSettings(boolean ignore) {
        ignoreSettings = ignore;
    }

    public void requestLocation(int requestCode, LocationRequest req) {
        if(apiClient != null && apiClient.isConnected()) {
            requestLocationUpdates(requestCode, req);
        } else {
            connectAndRequest(requestCode, req);
        }
    }

    public final boolean isPlayServicesAvailable() {
        boolean playServicesAvailable = false;
        GoogleApiAvailability checker = GoogleApiAvailability.getInstance();
        int statusCode = checker.isGooglePlayServicesAvailable(activity);
        // 0 means Play services are available
        if (statusCode != 0) {
            if (checker.isUserResolvableError(statusCode)) {
                // Shows the Play services fix-up dialog under request code 1000; false is still
                // returned and the listener is not told.
                checker.getErrorDialog(activity, statusCode, 1000).show();
            } else {
                // Not fixable by the user, so the listener learns location cannot be used at all.
                listener.onLocationUnavailable();
            }
        } else {
            playServicesAvailable = true;
        }
        return playServicesAvailable;
    }

    public final void connectAndRequest(int reqCode, LocationRequest req) {
        // Checked before taking the lock, so no client is built while Play services are
        // unavailable.
        if(!isPlayServicesAvailable()) return;
        synchronized (lock) {
            if (!requesting) {
                requesting = true;
                requestCode = reqCode;
                locationRequest = req;
                // One client is built and kept; later calls only reconnect it.
                if (apiClient == null) {
                    apiClient = new GoogleApiClient.Builder(activity)
                            .addConnectionCallbacks(this)
                            .addOnConnectionFailedListener(this)
                            .addApi(LocationServices.API)
                            .build();
                }
                apiClient.connect();
            }
        }
    }

    public final void requestLocationUpdates(int reqCode, LocationRequest req) {
        // Only the settings check runs here; no location updates are registered by this method.
        if(ignoreSettings) return;
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(req);
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(activity).checkLocationSettings(builder.build());
        // reqCode is captured per call, so each result carries the code it was started with even
        // if the stored fields change meanwhile.
        task.addOnSuccessListener(activity, result -> onLocationSettingsSuccess(reqCode, result));
        task.addOnFailureListener(activity, exc -> onLocationSettingsFailure(reqCode, exc));
    }

    @Override
    public void onConnected(Bundle bundle) {
        synchronized (lock) {
            // Cleared before the check so a later request that finds the client disconnected can
            // start a new connect.
            requesting = false;
            requestLocationUpdates(requestCode, locationRequest);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects the same client; onConnected will then run the check again with the stored
        // code and request.
        apiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        synchronized (lock) {
            // Only the flag is reset and the listener is not informed, so the pending request is
            // lost and a later call starts over.
            requesting = false;
        }
    }

    public final void onLocationSettingsFailure(int reqCode, Exception e) {
        // Failures that carry no status code are ignored.
        if(!(e instanceof ApiException)) { return; }
        int statusCode = ((ApiException) e).getStatusCode();
        // Any status other than 6 or 8502 is dropped without a log or a listener call.
        switch (statusCode) {
            case 6: // the user can resolve the settings problem
                try {
                    ResolvableApiException rae = (ResolvableApiException) e;
                    // The user's choice comes back to the Activity's onActivityResult under
                    // reqCode, not to this class.
                    rae.startResolutionForResult(activity, reqCode);
                } catch (IntentSender.SendIntentException sie) {
                    logger.info("PendingIntent unable to execute request.");
                }
                break;
            case 8502: // settings cannot be changed from here
                String message = "Location settings are inadequate, and cannot be fixed here. Fix in Settings.";
                logger.error(message);
                logMessage(message);
                break;
        }
    }

    public final void onLocationSettingsSuccess(int reqCode, LocationSettingsResponse result) {
        // A null response or null states sends nothing to the listener.
        if(result != null && result.getLocationSettingsStates() != null) {
            reportLocation(result.getLocationSettingsStates(), reqCode);
        }
    }

    public final void reportLocation(LocationSettingsStates availabilityResult, int requestCode) {
        StringBuilder message = new StringBuilder();
        // Example: GPS present and network absent gives "Location is present\tGps location
        // present;\n\tNetwork location not present;\n".
        if(availabilityResult.isLocationPresent()) {
            message.append("").append("Location is present");
            message.append("\tGps location").append(availabilityResult.isGpsPresent() ? " " : " not ").append("present;\n");
            message.append("\tNetwork location").append(availabilityResult.isNetworkLocationPresent() ? " " : " not ").append("present;\n");
        } else {
            message.append("").append("Location not present;");
        }
        // The listener gets the states whether or not location is present; the text is only
        // logged.
        listener.onLocationResult(requestCode, availabilityResult);
        logger.error(message.toString());
        logMessage(message.toString());
    }

    public final void logMessage(String message) {
    }

    /**
     * onLocationUnavailable means Play services cannot be used at all; onLocationResult carries
     * the request code the check was started with.
     */
    public interface ResultListener {
        void onLocationUnavailable();

        void onLocationResult(int responseCode, LocationSettingsStates response);
    }
}
