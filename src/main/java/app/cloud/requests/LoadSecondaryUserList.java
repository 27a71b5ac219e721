/*
 * Provides one FunctionalList of ZoneMember from DeviceCacheManager.getZoneMembersLazy, returned
 * as an RxJava Single.
 */
package app.cloud.requests;

import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.ZoneMember;
import sortablelist.FunctionalList;

/** Returns an observable emitting updates to the list of Zone Members.
 */
public class LoadSecondaryUserList extends SubscribableTask<FunctionalList<ZoneMember>> {

    public LoadSecondaryUserList() {
        // Passes 1 to the SubscribableTask constructor.
        super(1);
    }

    @Override
    public String getTag() {
        return "GetZoneList";
    }

    @Override
    public io.reactivex.rxjava3.core.Single<FunctionalList<ZoneMember>> createObservable() {
        // A Single delivers exactly one list or an error.
        return DeviceCacheManager.getInstance().getZoneMembersLazy();
    }
}
