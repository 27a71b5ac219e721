/*
 * Passes a gateway id and a new name to CloudController.loadUserDevice and emits the Gateway it
 * yields, under the tag rename_gateway.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.Gateway;

/**
 * Renames the gateway in the cloud.
 */
public class RenameGatewayRequest extends ObservableTask<Gateway> {
    public final String gatewayId;
    public final String name;

    public RenameGatewayRequest(String gatewayId, String name) {
        this.gatewayId = gatewayId;
        this.name = name;
    }

    @Override
    public String getTag() {
        return "rename_gateway";
    }

    @Override
    public Observable<Gateway> createObservable() {
        // The order is gateway id, then name, as in the constructor; both are Strings, so swapping
        // them would still compile.
        return CloudController.getInstance().loadUserDevice(gatewayId, name);
    }
}
