/*
 * Stateless task whose createObservable returns CloudController.countDevices(), an
 * Observable<Integer>. Instances carry no input.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class NotReactedCountRequest extends ObservableTask<Integer> {

    @Override
    public String getTag() {
        return "get_not_reacted";
    }

    @Override
    public Observable<Integer> createObservable() {
        return CloudController.getInstance().countDevices();
    }
}
