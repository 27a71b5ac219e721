/*
 * Event payload for the type string property_changed that identifies a property by service name,
 * device id and property name and carries its new value as a ServiceValue parsed from
 * property_value. process hands the whole object to the processor, which reads the four parts
 * through the getters. The setters let code build or adjust an event after Gson has filled it.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import app.json.ServiceValue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "property_changed")
public class PropertyChangedEvt extends BaseEvent
{
    @Expose
    @SerializedName("service_name")
    private String serviceName;
    
    /**
     * Boxed Integer, so a missing device_id stays null instead of 0.
     */
    @Expose
    @SerializedName("device_id")
    private Integer deviceId;
    
    @Expose
    @SerializedName("property_name")
    private String propertyName;
    
    /**
     * Gson parses the nested property_value JSON into a ServiceValue, so the accepted shape
     * depends on that class.
     */
    @Expose
    @SerializedName("property_value")
    private ServiceValue propertyValue;
    
    public Integer getDeviceId()
    {
        return deviceId;
    }
    
    public String getPropertyName()
    {
        return propertyName;
    }
    
    public ServiceValue getPropertyValue()
    {
        return propertyValue;
    }
    
    public String getServiceName()
    {
        return serviceName;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onPropertyChangedEvent(this);
    }
    
    public void setDeviceId(final Integer deviceId)
    {
        this.deviceId = deviceId;
    }
    
    public void setPropertyName(final String propertyName)
    {
        this.propertyName = propertyName;
    }
    
    public void setPropertyValue(final ServiceValue propertyValue)
    {
        this.propertyValue = propertyValue;
    }
    
    public void setServiceName(final String serviceName)
    {
        this.serviceName = serviceName;
    }
    
    /**
     * Quotes the two name strings but not the device id or the value, whose text comes from
     * ServiceValue's own toString.
     */
    @Override
    public String toString()
    {
        return "PropertyChangedEvt{" +
                "deviceId=" + deviceId +
                ", propertyName='" + propertyName + '\'' +
                ", propertyValue=" + propertyValue +
                ", serviceName='" + serviceName + '\'' +
                '}';
    }
}
