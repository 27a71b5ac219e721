package app.cloud.requests;

import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.ZoneMember;
import sortablelist.FunctionalList;

/** Returns an observable emitting updates to the list of Zone Members.
 */
public class LoadContactList extends SubscribableTask<FunctionalList<ZoneMember>> {

    @Override
    public String getTag() {
        return "GetVelriLiaAsMembersList";
    }

    /**
     * Default constructor, unlike LoadSecondaryUserList; members come from
     * DeviceCacheManager.getZoneMembersRx.
     */
    @Override
    public io.reactivex.rxjava3.core.Single<FunctionalList<ZoneMember>> createObservable() {
        return DeviceCacheManager.getInstance().getZoneMembersRx();
    }
}
