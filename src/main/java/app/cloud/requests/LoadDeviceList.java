/*
 * Provides the cached device list as one FunctionalList of ObloDevice from
 * DeviceCacheManager.getControllersRx. Its return type is an RxJava Single, so each subscription
 * gets one list or an error.
 */
package app.cloud.requests;

import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.ObloDevice;
import sortablelist.FunctionalList;

/** Returns an observable emitting updates to the list of devices.
 */
public class LoadDeviceList extends SubscribableTask<FunctionalList<ObloDevice>>{

    public LoadDeviceList() {
        // Passes 1 to the SubscribableTask constructor, the same value LoadSecondaryUserList uses.
        super(1);
    }

    @Override
    public String getTag() {
        return "GetVelriLiaAsDevicesList";
    }

    @Override
    public io.reactivex.rxjava3.core.Single<FunctionalList<ObloDevice>> createObservable() {
        return DeviceCacheManager.getInstance().getControllersRx();
    }
}
