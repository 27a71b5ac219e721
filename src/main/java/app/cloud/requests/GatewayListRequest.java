package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.Gateway;
import sortablelist.FunctionalList;

/**
 * Loads the user's gateways from the cloud when it is reachable, else the cached ones.
 */
public class GatewayListRequest extends ObservableTask<FunctionalList<Gateway>> {
    public final Boolean isSignUp;

    public GatewayListRequest(Boolean isSignUp) {
        this.isSignUp = isSignUp;
    }

    @Override
    public String getTag() {
        return "get_and_update_gateway_list";
    }

    @Override
    public Observable<FunctionalList<Gateway>> createObservable() {
        return CloudController.getInstance().loadDeviceOnline(isSignUp);
    }
}
