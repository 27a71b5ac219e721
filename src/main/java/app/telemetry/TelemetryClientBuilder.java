/*
 * Factory that TelemetryClient's CLIENT_BUILDER supplies to its Api; it turns connection
 * parameters into a TelemetryService. The options object is cast to TelemetryOptions, so any other
 * type fails with ClassCastException, and both callbacks pass through unchanged.
 */
package app.telemetry;

import apicalls.ConnectionCallbacks;
import apicalls.OnConnectionFailedListener;

import clients.ClientSettings;
import clients.TelemetryOptions;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

public final class TelemetryClientBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(
        Context context,
        Looper looper,
        ClientSettings clientSettings,
        Object optionsObject,
        ConnectionCallbacks connectedListener,
        OnConnectionFailedListener connectionFailedListener) {
        return new TelemetryService(
            context,
            looper,
            clientSettings,
            (TelemetryOptions) optionsObject,
            connectedListener,
            connectionFailedListener
        );
    }
}
