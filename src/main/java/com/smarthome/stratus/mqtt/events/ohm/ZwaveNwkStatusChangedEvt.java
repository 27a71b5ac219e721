/*
 * Carries a status change for the EVENT_ZWAVE_NWK_STATUS_CHANGED type and forwards only the int
 * status to the processor. toString prints the status for logs.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_ZWAVE_NWK_STATUS_CHANGED")
public class ZwaveNwkStatusChangedEvt extends BaseEvent{

    /**
     * The status is passed on as the raw number with no range check here. A missing key gives 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Override
    public void process(EventProcessor processor) {
        processor.onZwaveNwkStatusChangedEvent(status);
    }

    @Override
    public String toString() {
        return "ZwaveNwkStatusChangedEvt{" +
                "status=" + status +
                '}';
    }
}
