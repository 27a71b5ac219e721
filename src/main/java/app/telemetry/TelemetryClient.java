package app.telemetry;

import apicalls.TaskApiCall;

import clients.TelemetryData;
import clients.TelemetryOptions;
import clients.TelemetrySender;

import featureset.TelemetryFeatures;

import tasks.Task;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public final class TelemetryClient extends GoogleApi implements TelemetrySender {

    public static final Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    public static final Api.AbstractClientBuilder CLIENT_BUILDER = new TelemetryClientBuilder();
    /**
     * CLIENT_KEY and CLIENT_BUILDER are declared first so they are already initialised when API is
     * constructed; static initialisers run in order.
     */
    public static final Api API = new Api("ClientTelemetry.API", CLIENT_BUILDER, CLIENT_KEY);

    public TelemetryClient(Context context, TelemetryOptions options) {
        super(context, API, options, GoogleApi.Settings.DEFAULT_SETTINGS);
    }

    /**
     * Sends the given telemetry data through the telemetry service.
     *
     * @param telemetryData the telemetry data to report.
     * @return a void task indicating completeness and whether it failed.
     */
    @Override
    public final Task<Void> sendTelemetry(TelemetryData telemetryData) {
        // The call requires CLIENT_TELEMETRY and does not auto-resolve missing features. The
        // returned task completes when TelemetryCall sets its result.
        TaskApiCall.Builder builder = TaskApiCall.builder();
        builder.setFeatures(TelemetryFeatures.CLIENT_TELEMETRY);
        builder.setAutoResolveMissingFeatures(false);
        builder.run(new TelemetryCall(telemetryData));
        return g(builder.build());
    }
}
