/*
 * Passes a ServiceLocation to CloudController.updateDeviceLocation and exposes the Gateway stream
 * it returns.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.Gateway;
import com.smarthome.stratus.rest.entity.ServiceLocation;

/**
 * Updates a gateway address
 */
public class UpdateGatewayAddress extends ObservableTask<Gateway> {

    public final ServiceLocation gatewayAddress;

    public UpdateGatewayAddress(ServiceLocation gatewayAddress) {
        this.gatewayAddress = gatewayAddress;
    }

    @Override
    public String getTag() {
        return "update_gateway_address";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Gateway> createObservable() {
        // The same ServiceLocation instance given to the constructor is passed on, so any changes
        // the caller made to it before this point are included.
        return CloudController.getInstance().updateDeviceLocation(gatewayAddress);
    }
}
