/*
 * Payload for an event whose params is a single primitive; Gson reads it, with name taken from the
 * "name" key.
 */
package com.smarthome.stratus.mqtt.message.payload;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An event whose params is a single JSON boolean, number or string.
 */
public class PrimitiveParamsEventPayload extends PrimitiveParamsPayload {

    /**
     * Declared here because this class extends PrimitiveParamsPayload, not EventPayload, which has
     * its own name field.
     */
    @Expose
    @SerializedName("name")
    protected String name;

    public PrimitiveParamsEventPayload() {
        super();
    }

    public String getName() {
        return name;
    }

    public static PrimitiveParamsEventPayload fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, PrimitiveParamsEventPayload.class);
    }
}
