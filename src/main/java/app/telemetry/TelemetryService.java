/*
 * Binder-backed client for the GMS client telemetry service. It names the service interface and
 * the start action used to connect, and sends the TelemetryOptions as a Bundle of client
 * arguments. It also declares a minimum version and the required features, and converts the bound
 * IBinder into a TelemetryStub.
 */
package app.telemetry;

import apicalls.ConnectionCallbacks;
import apicalls.OnConnectionFailedListener;

import clients.ClientSettings;
import clients.ServiceClient;
import clients.TelemetryOptions;

import featureset.TelemetryFeatures;

import gms.Feature;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class TelemetryService extends ServiceClient {
    public final TelemetryOptions telemetryProvider;

    public TelemetryService(
        Context context,
        Looper looper,
        ClientSettings clientSettings,
        TelemetryOptions telemetryClientSettings,
        ConnectionCallbacks connectedListener,
        OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 270, clientSettings, connectedListener, connectionFailedListener);
        this.telemetryProvider = telemetryClientSettings;
    }

    @Override
    public final Bundle getClientArgs() {
       return telemetryProvider.toBundle();
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final String getStartAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final boolean isPersistent() {
        return true;
    }

    @Override
    public final int getMinApkVersion() {
        return 203400000;
    }

    @Override
    public final IInterface asInterface(IBinder service) {
        if (service == null) return null;
        // queryLocalInterface returns an object only when the binder lives in this process;
        // otherwise a TelemetryStub wraps the remote binder. This descriptor must equal the string
        // from getServiceDescriptor.
        IInterface iface = service.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");
        return (iface instanceof TelemetryStub) ? (TelemetryStub) iface: new TelemetryStub(service);
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.ALL;
    }
}
