/*
 * Remote step run against a connected TelemetryService: it hands the stored TelemetryData to the
 * service's TelemetryStub, then completes the task with a null result.
 */
package app.telemetry;

import apicalls.RemoteCall;

import clients.BaseServiceClient;
import clients.TelemetryData;

import tasks.TaskCompletion;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;

public final class TelemetryCall implements RemoteCall {
    public final TelemetryData request;

    public TelemetryCall(TelemetryData request) {
        this.request = request;
    }

    @Override
    public final void accept(Object client, Object completion) throws RemoteException {
        // client must be a TelemetryService and completion a TaskCompletion, or these casts throw
        // ClassCastException.
        BaseServiceClient serviceClient = (TelemetryService) client;
        TaskCompletion taskCompletion = (TaskCompletion) completion;
        Api.ClientKey clientKey = TelemetryClient.CLIENT_KEY;
        ((TelemetryStub) serviceClient.getService()).request(this.request);
        // Reached only if request returns; a RemoteException from it skips this.
        taskCompletion.setResult(null);
    }
}
