/*
 * Reuses the gateway replacement payload for user-operation-finished and passes itself to
 * EventProcessor.onGatewayReplaceFinished, so the processor reads fields through the inherited
 * getters.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "user-operation-finished")
public class GatewayReplaceFinishedEvent extends GatewayReplaceBaseEvent {
    @Override
    public void process(EventProcessor processor) {
        processor.onGatewayReplaceFinished(this);
    }
}
