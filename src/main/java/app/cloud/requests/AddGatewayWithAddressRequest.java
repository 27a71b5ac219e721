/*
 * Passes a stored ServiceLocation to CloudController.createDeviceFromRequest and exposes the
 * Observable<Gateway> that comes back.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.Gateway;
import com.smarthome.stratus.rest.entity.ServiceLocation;

public class AddGatewayWithAddressRequest extends ObservableTask<Gateway> {
    public final ServiceLocation address;

    public AddGatewayWithAddressRequest(ServiceLocation address) {
        this.address = address;
    }

    @Override
    public String getTag() {
        return "add_gateway_with_address";
    }

    @Override
    public Observable<Gateway> createObservable() {
        // No copy is made here, so this passes on the same ServiceLocation object the constructor
        // received.
        return CloudController.getInstance().createDeviceFromRequest(address);
    }
}
