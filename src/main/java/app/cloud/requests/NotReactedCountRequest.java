package app.cloud.requests;

import A8.i_2;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class NotReactedCountRequest extends ObservableTask<Integer> {

    @Override
    public String getTag() {
        return "get_not_reacted";
    }

    /**
     * No inputs; the Integer count comes straight from the controller's countDevices.
     */
    @Override
    public i_2<Integer> createObservable() {
        return CloudController.getInstance().countDevices();
    }
}
