/*
 * Holds a gateway address string and returns the stream from CloudController.loadDevice for it.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Sync Gateway address
 */
public class SyncGatewayAddress extends ObservableTask {

    public final String gatewayAddress;

    public SyncGatewayAddress(String gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    @Override
    public String getTag() {
        return "sync_gateway_address";
    }

    /**
     * Raw types are used here, so the item type is unchecked and subscribers must cast what they
     * receive.
     */
    @Override
    public io.reactivex.rxjava3.core.Observable createObservable() {
        return CloudController.getInstance().loadDevice(gatewayAddress);
    }
}
