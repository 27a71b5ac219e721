/*
 * Describes a rule condition on a device property: which device, service and property, how to
 * compare against a value, and a delay. It has no getters, so the values leave the object only
 * through Gson reflection or toString.
 */
package com.smarthome.stratus.mqtt.responses.scene.trigger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceEventTrigger
{
    @Expose
    @SerializedName(value = "value")
    private String value;
    @Expose
    @SerializedName(value = "delay")
    private Integer delay;
    @Expose
    @SerializedName(value = "compare_type")
    private String compareType;

    @Expose
    @SerializedName(value = "device_id")
    private Integer deviceId;

    @Expose
    @SerializedName(value = "property")
    private String property;

    @Expose
    @SerializedName(value = "service")
    private String service;

    public void setCompareType(String compareType)
    {
        this.compareType = compareType;
    }

    public void setDelay(Integer delay)
    {
        this.delay = delay;
    }

    public void setDeviceId(Integer deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setProperty(String property)
    {
        this.property = property;
    }

    public void setService(String service)
    {
        this.service = service;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toString()
    {
        // Prints only compareType, delay and value; device, service and property are left out of
        // the text.
        return "MqttEventTrigger{" + "compareType='" + compareType + '\'' + ", delay=" + delay + ", value='" + value + '\'' + '}';
    }
}
