package app.cloud.requests;

import A8.o_2;
import app.async.SubscribableTask;
import app.cloud.CloudController;

public class CloudStatusRequest extends SubscribableTask<Boolean> {
    public final String gatewayId;

    public CloudStatusRequest(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    /**
     * There is no tag override and no super(1) call here. The Boolean stream comes straight from
     * the controller.
     */
    @Override
    public o_2<Boolean> createObservable() {
        return CloudController.getInstance().checkServerState(this.gatewayId);
    }

}
