package app.cloud.requests;

import A8.i_2;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.GoogleResponse;

public class GoogleParamsRequest extends ObservableTask<GoogleResponse> {

    /**
     * Public and not final, so the value present when createObservable runs is the one sent.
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
    public i_2<GoogleResponse> createObservable() {
        return CloudController.getInstance().fetchGatewayStatus(this.gatewayId);
    }
}
