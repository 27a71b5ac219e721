/*
 * Carries one property change on a zone controller device. device_id, property_name,
 * property_value and service_name fill the fields, and process hands the whole object to
 * onZoneControllerPropertyChangedEvent, which reads them through the getters. deviceId is a boxed
 * Integer, so it is null rather than 0 when the key is absent.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import app.json.ServiceValue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zc_property_changed")
public class ZoneControllerPropertyChangedEvt extends BaseEvent {
    @Expose
    @SerializedName("device_id")
    private Integer deviceId;

    @Expose
    @SerializedName("property_name")
    private String propertyName;

    /**
     * The value keeps its ServiceValue type. This class does not read or convert it, whatever propertyName
     * says.
     */
    @Expose
    @SerializedName("property_value")
    private ServiceValue propertyValue;

    /**
     * serviceName is read alongside propertyName. This class does not combine or check the two.
     */
    @Expose
    @SerializedName("service_name")
    private String serviceName;

    public Integer getDeviceId() {
        return deviceId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * Returns the stored instance itself rather than a copy.
     */
    public ServiceValue getPropertyValue() {
        return propertyValue;
    }

    public String getServiceName() {
        return serviceName;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.onZoneControllerPropertyChangedEvent(this);
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(ServiceValue propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public String toString() {
        // The value is printed through its own toString, while the two name strings are quoted.
        return "DevicePropertyChangedEvt{" +
                "deviceId=" + deviceId +
                ", propertyName='" + propertyName + '\'' +
                ", propertyValue=" + propertyValue +
                ", serviceName='" + serviceName + '\'' +
                '}';
    }
}
