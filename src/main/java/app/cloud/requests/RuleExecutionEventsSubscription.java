package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.DeviceIdEvent;
import app.resource.ResourceLoader;

public class RuleExecutionEventsSubscription extends ResultTask<DeviceIdEvent> {
    @Override
    public String getTag() {
        return "SubscribeToRuleExecutionEvents";
    }

    @Override
    public i_2<DeviceIdEvent> createObservable() {
        // Whatever ResourceLoader emits for DeviceIdEvent reaches the subscriber unchanged;
        // nothing is filtered here.
        return ResourceLoader.getInstance().observe(DeviceIdEvent.class);
    }
}
