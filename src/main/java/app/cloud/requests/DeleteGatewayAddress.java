/*
 * Holds one gateway address id and, when asked for its observable, hands that id to
 * CloudController.reloadDevice, exposing the Gateway stream that call returns.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.Gateway;

/**
 * Deletes a gateway address
 */
public class DeleteGatewayAddress extends ObservableTask<Gateway> {

    public final String gatewayAddressId;

    public DeleteGatewayAddress(String gatewayAddressId) {
        this.gatewayAddressId = gatewayAddressId;
    }

    @Override
    public String getTag() {
        return "delete_gateway_address";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Gateway> createObservable() {
        // No mapping, filtering or error handling is added here, so whatever reloadDevice emits or
        // signals reaches subscribers unchanged.
        return CloudController.getInstance()
                .reloadDevice(gatewayAddressId);
    }
}
