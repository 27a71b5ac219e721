package app.cloud.requests;

import A8.i_2;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class CloudStatusCodeRequest extends ObservableTask<Integer> {

    @Override
    public String getTag() {
        return "cloud_status";
    }

    /**
     * No inputs; the Integer status is passed on from the controller unchanged.
     */
    @Override
    public i_2<Integer> createObservable() {
        return CloudController.getInstance().checkOnlineStatus();
    }
}
