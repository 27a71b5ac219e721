/*
 * Stateless cache-backed task: createObservable returns DeviceCacheManager's
 * getGatewayListObservable, a Single that delivers one FunctionalList of Gateway or an error.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.Gateway;
import sortablelist.FunctionalList;

public class OwnerStatusRequest extends SubscribableTask<FunctionalList<Gateway>> {

    @Override
    public String getTag() {
        return "get_gateways";
    }

    @Override
    public Single<FunctionalList<Gateway>> createObservable() {
        return DeviceCacheManager.getInstance().getGatewayListObservable();
    }

}
