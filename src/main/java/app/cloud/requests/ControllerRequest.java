package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.ObloDevice;

/**
 * One cached zone controller by id (GetController); an unknown id ends in an error.
 */
public class ControllerRequest extends SubscribableTask<ObloDevice> {

    public final Integer controllerId;

    public ControllerRequest(Integer controllerId) {
        this.controllerId = controllerId;
    }

    @Override
    public String getTag() {
        return "GetController";
    }

    @Override
    public Single<ObloDevice> createObservable() {
        return Single.fromCallable(() -> DeviceCacheManager.getInstance().getControllerById(controllerId));
    }
}
