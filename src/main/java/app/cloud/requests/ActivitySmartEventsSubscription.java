package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.async.ResultObserver;
import app.async.ResultTask;
import app.events.DeviceStateEvent;
import app.resource.ResourceLoader;

public class ActivitySmartEventsSubscription extends ResultTask<DeviceStateEvent> {
    @Override
    public String getTag() {
        return "SubscribeToActivitySmartEvents";
    }

    @Override
    public Observable<DeviceStateEvent> createObservable() {
        return ResourceLoader.getInstance().observe(DeviceStateEvent.class);
    }

    /**
     * Listens from the caller's thread at once, not later from the io scheduler: the list's answer
     * is posted once, and the list is asked for right after this.
     */
    @Override
    public ObservableTask<DeviceStateEvent> subscribe(ResultObserver<DeviceStateEvent> observer) {
        disposable = createObservable().observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()).subscribeWith(observer);
        return this;
    }
}
