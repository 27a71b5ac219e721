/*
 * Takes the gateway software version from JSON and forwards only that string to the
 * EventProcessor; the class has no getter for it.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "gwSoftwareVersionEvt")
public class GatewaySoftwareVersionEvt extends BaseEvent {

    @Expose
    @SerializedName("softwareVersion")
    private String softwareVersion;

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onGatewaySoftwareVersionEvent(softwareVersion);
    }
}
