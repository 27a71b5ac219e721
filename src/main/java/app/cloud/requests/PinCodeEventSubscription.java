package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.ToggleEvent;
import app.resource.ResourceLoader;

public class PinCodeEventSubscription extends ResultTask<ToggleEvent> {
    @Override
    public String getTag() {
        return "SubscribeToPinCodeEvent";
    }

    /**
     * Whatever ResourceLoader emits for ToggleEvent reaches the subscriber unchanged; nothing is
     * filtered.
     */
    @Override
    public i_2<ToggleEvent> createObservable() {
        return ResourceLoader.getInstance().observe(ToggleEvent.class);
    }
}
