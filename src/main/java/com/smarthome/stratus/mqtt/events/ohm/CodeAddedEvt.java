/*
 * Holds an added code with its id and type read from JSON, and forwards only the id and the code
 * text when processed.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "CodeAdded")
public class CodeAddedEvt extends BaseEvent {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("code")
    private String code;

    /**
     * Not passed to onCodeAdded, so code that needs the type has to read it through getType.
     */
    @Expose
    @SerializedName("type")
    private int type;

    public String getCode() {
        return code;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onCodeAdded(id, code);
    }

}
