/*
 * Reports a gateway time zone change using hyphenated names, event type time-zone-changed and key
 * new-time-zone, and passes the zone string to onGatewayTimeZoneChanged just as
 * TimeZoneChangedEvent does.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "time-zone-changed")
public class TimeZoneChangedEvt extends BaseEvent {
    /**
     * The hyphenated key cannot be a Java identifier, so SerializedName maps it onto the camelCase
     * field; a missing key leaves the field null, and null is then forwarded by process.
     */
    @Expose
    @SerializedName("new-time-zone")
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
        return "TimeZoneChangedEvt{" +
                "newGatewayTimeZone='" + newGatewayTimeZone + '\'' +
                '}';
    }
}
