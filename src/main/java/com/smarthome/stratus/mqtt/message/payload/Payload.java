package com.smarthome.stratus.mqtt.message.payload;

import app.json.JsonObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A scoped module specific payload
 */
public class Payload extends BasePayload {

    /**
     * This field is a free form json set of parameters, set by agreement between sender and receiver.
     */
    @Expose
    @SerializedName("params")
    protected JsonObject params;

    public Payload() {

        super();
    }

    /**
     * Returns the parameters of this payload represented by a free form json object.
     *
     * @return the free form json object
     */
    public JsonObject getParams() {
        return this.params;
    }

    public void setParams(JsonObject params) {
        this.params = params;
    }

}
