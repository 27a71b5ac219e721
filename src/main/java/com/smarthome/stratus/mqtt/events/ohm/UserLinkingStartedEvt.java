/*
 * Signals that user linking has started. It reads no payload fields and just calls the processor's
 * no-argument onUserLinkingStarted.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "linking_started")
public class UserLinkingStartedEvt extends BaseEvent {
    @Override
    public void process(EventProcessor processor) {
        processor.onUserLinkingStarted();
    }
}
