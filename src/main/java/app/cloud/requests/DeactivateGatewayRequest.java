package app.cloud.requests;

import A8.i_2;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class DeactivateGatewayRequest extends ObservableTask<String> {
    public final String gatewayId;
    public final String userId;

    public DeactivateGatewayRequest(String gatewayId, String userId) {
        this.gatewayId = gatewayId;
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "deactivate_gateway";
    }

    /**
     * The gateway id goes before the user id. The result is the controller's String, not a
     * Boolean.
     */
    @Override
    public i_2<String> createObservable() {
        return CloudController.getInstance().loadSerialCode(this.gatewayId, this.userId);
    }
}
