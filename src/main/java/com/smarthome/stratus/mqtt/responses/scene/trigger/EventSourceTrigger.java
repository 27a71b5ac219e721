/*
 * Describes a rule condition tied to an event source id: a service and property name, a compare
 * type, a value to compare with, a delay, and the trigger's own id. Unlike DeviceEventTrigger, it
 * has getters as well as setters. Its keys are "property_name" and "service_name" rather than
 * "property" and "service". Gson fills or reads the private fields directly, so the accessors
 * matter only to Java callers.
 */
package com.smarthome.stratus.mqtt.responses.scene.trigger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventSourceTrigger
{
    public String getCompareType()
    {
        return compareType;
    }

    /**
     * Boxed, so null stands for a missing "delay" key; no range check is made here.
     */
    public Integer getDelay()
    {
        return delay;
    }

    public Integer getEventSource()
    {
        return eventSource;
    }

    public Integer getId()
    {
        return id;
    }

    public String getPropertyName()
    {
        return propertyName;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public String getValue()
    {
        return value;
    }

    public void setCompareType(String compareType)
    {
        this.compareType = compareType;
    }

    public void setDelay(Integer delay)
    {
        this.delay = delay;
    }

    public void setEventSource(Integer eventSource)
    {
        this.eventSource = eventSource;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    /**
     * The parameter is named property but fills propertyName, which maps to the "property_name"
     * key.
     */
    public void setPropertyName(String property)
    {
        this.propertyName = property;
    }

    public void setServiceName(String service)
    {
        this.serviceName = service;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Expose
    @SerializedName(value = "compare_type")
    private String compareType;

    @Expose
    @SerializedName(value = "delay")
    private Integer delay;

    @Expose
    @SerializedName(value = "event_source")
    private Integer eventSource;

    @Expose
    @SerializedName(value = "id")
    private Integer id;

    @Expose
    @SerializedName(value = "property_name")
    private String propertyName;

    @Expose
    @SerializedName(value = "service_name")
    private String serviceName;

    @Expose
    @SerializedName(value = "value")
    private String value;

    @Override
    public String toString()
    {
        return "MqttEventTrigger{" + "compareType='" + compareType + '\'' + ", delay=" + delay + ", eventSource=" + eventSource + ", id=" + id + ", propertyName='" + propertyName + '\'' + ", serviceName='" + serviceName + '\'' + ", value='" + value + '\'' + '}';
    }
}
