/*
 * Reuses the gateway replacement payload for user-operation-updated and passes itself to
 * EventProcessor.onGatewayReplaceUpdated, so the processor reads fields through the inherited
 * getters.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "user-operation-updated")
public class GatewayReplaceUpdatedEvent extends GatewayReplaceBaseEvent {
    @Override
    public void process(EventProcessor processor) {
        processor.onGatewayReplaceUpdated(this);
    }
}
