package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.ControlEvent;
import app.resource.ResourceLoader;

public class MqttEventsSubscription extends ResultTask<ControlEvent> {
    @Override
    public String getTag() {
        return "SubscribeToMQTTEvents";
    }

    /**
     * Every ControlEvent that ResourceLoader emits is passed through with no filtering here.
     */
    @Override
    public i_2<ControlEvent> createObservable() {
        return ResourceLoader.getInstance().observe(ControlEvent.class);
    }
}
