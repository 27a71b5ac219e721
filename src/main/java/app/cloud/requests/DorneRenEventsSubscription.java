package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.DorneRenEvent;
import app.resource.ResourceLoader;

public class DorneRenEventsSubscription extends ResultTask<DorneRenEvent> {
    @Override
    public String getTag() {
        return "SubscribeToDorneRenEvents";
    }

    /**
     * Forwards each DorneRenEvent that ResourceLoader emits, with no filtering or mapping
     * here.
     */
    @Override
    public Observable<DorneRenEvent> createObservable() {
        return ResourceLoader.getInstance().observe(DorneRenEvent.class);
    }
}
