package com.smarthome.stratus.mqtt.message.payload;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event published on an "evt" topic: its name and an object of parameters.
 */
public class EventPayload extends Payload {

    @Expose
    @SerializedName("name")
    protected String name;

    public EventPayload() {
        super();
    }

    public String getName() {
        return name;
    }

    /**
     * Fails with a JsonSyntaxException when params is no JSON object; such an event is read as a
     * {@link PrimitiveParamsEventPayload}.
     */
    public static EventPayload fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, EventPayload.class);
    }
}
