/*
 * Carries a change to whether a device under a zone controller is enabled. process passes the
 * whole object to the processor, which reads the values through the getters. The fields use
 * wrapper types, so each is null when its key is missing instead of falling back to 0 or false.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_ctrl_device_enabled")
public class ZoneControllerDeviceEnabledEvt extends BaseEvent {
    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    /**
     * The device id comes from the plain id key, while the controller id uses zone_ctrl_id.
     */
    @Expose
    @SerializedName("id")
    private Integer deviceId;

    @Expose
    @SerializedName("zone_ctrl_id")
    private Integer zoneControllerId;


    public Integer getDeviceId() {
        return deviceId;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public Integer getZoneControllerId() {
        return zoneControllerId;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.onZoneControllerDeviceEnabledEvent(this);
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setZoneControllerId(Integer zoneControllerId) {
        this.zoneControllerId = zoneControllerId;
    }

    @Override
    public String toString() {
        // Labels follow the JSON key names, not the field names.
        return "ZoneControllerDeviceEnabledEvt{" +
                "enabled=" + enabled +
                ", id='" + deviceId + '\'' +
                ", zone_ctrl_id=" + zoneControllerId +
                '}';
    }
}
