package app.cloud.requests;

import app.async.ObservableTask;
import app.async.ResultObserver;
import app.async.ResultTask;
import app.events.ZoneEvent;
import app.resource.ResourceLoader;

/**
 * Subscription to get zone events
 */
public class ZoneEventsSubscription extends ResultTask<ZoneEvent> {

    @Override
    public String getTag() {
        return "SubscribeToZoneEvents";
    }

    /**
     * Stream of ZoneEvent from ResourceLoader; no busy gating or consumer is attached here.
     */
    @Override
    public io.reactivex.rxjava3.core.Observable<ZoneEvent> createObservable() {
        return ResourceLoader.getInstance().ofType(ZoneEvent.class);
    }

    /**
     * Listens from the caller's thread at once, not later from the io scheduler: a controller's
     * member list is posted once, and it is asked for right after this.
     */
    @Override
    public ObservableTask<ZoneEvent> subscribe(ResultObserver<ZoneEvent> observer) {
        disposable = createObservable().observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(observer);
        return this;
    }
}
