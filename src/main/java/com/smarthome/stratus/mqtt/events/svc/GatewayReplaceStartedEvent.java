/*
 * Reuses the gateway replacement payload for user-operation-created and passes itself to
 * EventProcessor.onGatewayReplaceStarted, so the processor reads fields through the inherited
 * getters.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "user-operation-created")
public class GatewayReplaceStartedEvent extends GatewayReplaceBaseEvent {
    @Override
    public void process(EventProcessor processor) {
        processor.onGatewayReplaceStarted(this);
    }
}
