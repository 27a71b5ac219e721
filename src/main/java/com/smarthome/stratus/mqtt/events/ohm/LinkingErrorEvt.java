/*
 * Event payload for the type string linking_error holding an error code and a message from the
 * JSON keys errorCode and message. process forwards only the code, so the message is reachable
 * only through getMessage.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "linking_error")
public class LinkingErrorEvt extends BaseEvent
{
    /**
     * Boxed Long, so a payload without errorCode reaches the processor as null.
     */
    @Expose
    @SerializedName("errorCode")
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
        processor.onLinkingError(this.errorCode);
    }
}
