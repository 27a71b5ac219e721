/*
 * Reports a gateway time zone change using underscore names, event type time_zone_changed and key
 * new_time_zone, and forwards the new zone string to the same processor method as
 * TimeZoneChangedEvt.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "time_zone_changed")
public class TimeZoneChangedEvent extends BaseEvent {
    @Expose
    @SerializedName("new_time_zone")
    private String newGatewayTimeZone;

    public String getNewGatewayTimeZone() {
        return newGatewayTimeZone;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onGatewayTimeZoneChanged(newGatewayTimeZone);
    }

    public void setNewGatewayTimeZone(String newGatewayTimeZone) {
        this.newGatewayTimeZone = newGatewayTimeZone;
    }

    @Override
    public String toString() {
        // The label printed here is TimeZoneChangedEvt, the same one the hyphenated variant
        // prints, so log lines from the two classes read alike.
        return "TimeZoneChangedEvt{" +
                "newGatewayTimeZone='" + newGatewayTimeZone + '\'' +
                '}';
    }
}
