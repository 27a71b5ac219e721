/*
 * Packages one cloud call as an ObservableTask: the user and gateway ids fixed at construction go
 * to CloudController.requestSerial, and that call's String stream is the task's result.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Deletes the given gateway from the user account.
 */
public class DeleteGateway extends ObservableTask<String> {
    public final String userId;
    public final String gatewayId;

    public DeleteGateway(final String userId, final String gatewayId) {
        this.userId = userId;
        this.gatewayId = gatewayId;
    }

    @Override
    public String getTag() {
        return "delete_gateway";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<String> createObservable() {
        // Both ids are final, so every observable built by this instance uses the constructor
        // values.
        return CloudController.getInstance().requestSerial(userId, gatewayId);
    }
}
