package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.ObloDevice;
import collections.CollectionFactory;
import java.util.ArrayList;
import sortablelist.FunctionalList;

/**
 * The buses of the active gateway as the cache holds them from the last sync (GetBusesList).
 */
public class BusesListRequest extends SubscribableTask<FunctionalList<ObloDevice>> {

    public BusesListRequest() {
        super(1);
    }

    @Override
    public String getTag() {
        return "GetBusesList";
    }

    @Override
    public Single<FunctionalList<ObloDevice>> createObservable() {
        return Single.fromCallable(() -> CollectionFactory.fromList(new ArrayList<>(DeviceCacheManager.getInstance().buses.values())));
    }
}
