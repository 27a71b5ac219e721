/*
 * Stateless task: createObservable returns CloudController.checkOnlineStatus() as an
 * Observable<Integer>, so every instance behaves identically and needs no arguments.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class CloudStatusCodeRequest extends ObservableTask<Integer> {

    @Override
    public String getTag() {
        return "cloud_status";
    }

    @Override
    public Observable<Integer> createObservable() {
        return CloudController.getInstance().checkOnlineStatus();
    }
}
