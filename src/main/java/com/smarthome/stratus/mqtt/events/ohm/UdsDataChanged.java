/*
 * Carries a change to a stored user data entry. Gson fills key, serialNumber, userId and value
 * from snake_case JSON keys. process hands the whole object to onUdsDataChanged, which reads the
 * fields through the getters. The setters allow building or editing an instance in code without a
 * payload.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import app.json.ServiceValue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "user_data_changed")
public class UdsDataChanged extends BaseEvent {

    @Expose
    @SerializedName("key")
    private String key;

    @Expose
    @SerializedName("serial_number")
    private String serialNumber;

    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * The value keeps its ServiceValue type as is. This class neither inspects nor converts it.
     */
    @Expose
    @SerializedName("value")
    private ServiceValue value;

    public String getKey() {
        return key;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the same ServiceValue instance that was deserialized, not a copy, so every holder of
     * this event sees the same object.
     */
    public ServiceValue getValue() {
        return value;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.onUdsDataChanged(this);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(ServiceValue value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // The three strings are printed in quotes and the value through its own toString. The
        // print order differs from the declaration order.
        return "DashboardDataChanged{" +
                "userId='" + userId + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", key='" + key + '\'' +
                ", value=" + value +
                '}';
    }
}
