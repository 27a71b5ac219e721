package app.cloud.requests;

import A8.o_2;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.Gateway;
import sortablelist.FunctionalList;

/**
 * This class has no tag override and no super(1) call, so the base-class defaults apply.
 */
public class OwnerStatusRequest extends SubscribableTask<FunctionalList<Gateway>> {

    @Override
    public o_2<FunctionalList<Gateway>> createObservable() {
        return DeviceCacheManager.getInstance().getGatewayListObservable();
    }

}
