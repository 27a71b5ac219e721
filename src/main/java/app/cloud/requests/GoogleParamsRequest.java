/*
 * Holds one gateway id, passed to CloudController.fetchGatewayStatus to obtain an
 * Observable<GoogleResponse>.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.GoogleResponse;

public class GoogleParamsRequest extends ObservableTask<GoogleResponse> {

    /**
     * Public and mutable: the value present when createObservable runs is the one used.
     */
    public String gatewayId;

    public GoogleParamsRequest(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    @Override
    public String getTag() {
        return "get_google_params";
    }

    @Override
    public Observable<GoogleResponse> createObservable() {
        return CloudController.getInstance().fetchGatewayStatus(this.gatewayId);
    }
}
