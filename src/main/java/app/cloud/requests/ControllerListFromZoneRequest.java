/*
 * Reads the DeviceCacheManager singleton for one zone id through getVelriLiaByIds. The
 * FunctionalList of ObloDevice it returns is emitted as a Single under the tag
 * GetControllerListFromZone.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.ObloDevice;
import sortablelist.FunctionalList;

/**
 * The cached zone controllers that belong to one zone (GetControllerListFromZone).
 */
public class ControllerListFromZoneRequest extends SubscribableTask<FunctionalList<ObloDevice>> {

    public final Integer zoneId;

    public ControllerListFromZoneRequest(Integer zoneId) {
        super(1);
        this.zoneId = zoneId;
    }

    @Override
    public String getTag() {
        return "GetControllerListFromZone";
    }

    @Override
    public Single<FunctionalList<ObloDevice>> createObservable() {
        // fromCallable defers the cache read until subscription, so the list reflects the cache at
        // that moment, not at construction. A thrown exception or a null result ends the Single
        // with an error.
        return Single.fromCallable(() -> DeviceCacheManager.getInstance().getVelriLiaByIds(zoneId));
    }
}
