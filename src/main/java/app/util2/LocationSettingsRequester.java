package app.util2;

import R1.f_2;
import R1.g_2;
import R1.h_2;
import R1.j_2;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.c_2;
import com.google.android.gms.location.LocationRequest;

import logging.Logger2;

/**
 * Checks location settings for a request, connecting the API client first when needed, and reports
 * back through ResultListener.
 */
public class LocationSettingsRequester implements c_2.b_2, c_2.c_3 {
    /**
     * Guards requesting, requestCode and locationRequest. connectAndRequest stores them, and the
     * connection callback q reads them later.
     */
    public final Object lock = new Object();
    public Activity activity;
    public ResultListener listener;
    public c_2 apiClient;
    public boolean requesting = false;
    public int requestCode = 2000;
    public LocationRequest locationRequest;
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

    /**
     * If apiClient exists and i() is true, the settings check runs at once. Otherwise the request
     * is stored until the client connects.
     */
    public void requestLocation(int requestCode, LocationRequest req) {
        if(apiClient != null && apiClient.i()) {
            requestLocationUpdates(requestCode, req);
        } else {
            connectAndRequest(requestCode, req);
        }
    }

    /**
     * Returns false both when a dialog is shown (request code 1000) and when the listener is told
     * location is unavailable.
     */
    public final boolean isPlayServicesAvailable() {
        boolean playServicesAvailable = false;
        y1.j_2 checker = y1.j_2.q();
        int statusCode = checker.i(activity);
        // 0 means Play services are available
        if (statusCode != 0) {
            if (checker.m(statusCode)) {
                checker.n(activity, statusCode, 1000).show();
            } else {
                listener.onLocationUnavailable();
            }
        } else {
            playServicesAvailable = true;
        }
        return playServicesAvailable;
    }

    public final void connectAndRequest(int reqCode, LocationRequest req) {
        if(!isPlayServicesAvailable()) return;
        synchronized (lock) {
            // While a connection is pending, a second call is dropped entirely. Its code and
            // request are not stored, and the first call's values are used when q runs.
            if (!requesting) {
                requesting = true;
                requestCode = reqCode;
                locationRequest = req;
                // Built once and reused by later connects.
                if (apiClient == null) {
                    apiClient = new c_2.a_2(activity)
                            .b(this)
                            .c(this)
                            .a(f_2.a)
                            .d();
                }
                apiClient.d();
            }
        }
    }

    public final void requestLocationUpdates(int reqCode, LocationRequest req) {
        // With ignoreSettings set, nothing runs and no listener is called.
        if(ignoreSettings) return;
        g_2.a_2 builder = new g_2.a_2().a(req);
        Y1.h_2<h_2> task = f_2.b(activity).b(builder.b());
        task.i(activity, result -> onLocationSettingsSuccess(reqCode, result));
        task.f(activity, exc -> onLocationSettingsFailure(reqCode, exc));
    }

    @Override
    public void q(Bundle bundle) {
        // Clears the pending flag so the next requestLocation can connect again, then runs the
        // stored request.
        synchronized (lock) {
            requesting = false;
            requestLocationUpdates(requestCode, locationRequest);
        }
    }

    @Override
    public void m(int i) {
        apiClient.d();
    }

    @Override
    public void i(y1.b_2 connectionResult) {
        // Clears the flag without checking settings, so no result reaches the listener for this
        // attempt.
        synchronized (lock) {
            requesting = false;
        }
    }

    public final void onLocationSettingsFailure(int reqCode, Exception e) {
        // Anything other than an ApiException, and any status besides 6 and 8502, is dropped
        // without a callback.
        if(!(e instanceof ApiException)) { return; }
        int statusCode = ((ApiException) e).b();
        switch (statusCode) {
            case 6: // the user can resolve the settings problem
                try {
                    ResolvableApiException rae = (ResolvableApiException) e;
                    rae.c(activity, reqCode);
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

    public final void onLocationSettingsSuccess(int reqCode, h_2 result) {
        // A null result or a null b() produces no callback at all.
        if(result != null && result.b() != null) {
            reportLocation(result.b(), reqCode);
        }
    }

    public final void reportLocation(j_2 availabilityResult, int requestCode) {
        StringBuilder message = new StringBuilder();
        if(availabilityResult.u()) {
            message.append("").append("Location is present");
            message.append("\tGps location").append(availabilityResult.q() ? " " : " not ").append("present;\n");
            message.append("\tNetwork location").append(availabilityResult.w() ? " " : " not ").append("present;\n");
        } else {
            message.append("").append("Location not present;");
        }
        // The listener is called before the message is logged, for both the present and the
        // not-present case.
        listener.onLocationResult(requestCode, availabilityResult);
        logger.error(message.toString());
        logMessage(message.toString());
    }

    public final void logMessage(String message) {
    }

    public interface ResultListener {
        void onLocationUnavailable();

        void onLocationResult(int responseCode, j_2 response);
    }
}
