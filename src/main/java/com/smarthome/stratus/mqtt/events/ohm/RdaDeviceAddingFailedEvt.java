/*
 * Event payload for the type string rda_device_adding_failed that reads an error code and message
 * from error_code and message. process calls the processor's callback with no arguments, so these
 * values are reachable only through the getters of whoever holds this object.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "rda_device_adding_failed")
public class RdaDeviceAddingFailedEvt extends BaseEvent
{
    @Expose
    @SerializedName("error_code")
    private Long errorCode;
    
    @Expose
    @SerializedName("message")
    private String message;
    
    public Long getErrorCode()
    {
        return this.errorCode;
    }
    
    public String getMessage()
    {
        return this.message;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onRdaDeviceAddingFailed();
    }
}
