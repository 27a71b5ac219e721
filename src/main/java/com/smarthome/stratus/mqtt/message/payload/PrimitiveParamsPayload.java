package com.smarthome.stratus.mqtt.message.payload;

import app.json.PrimitiveValue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrimitiveParamsPayload extends BasePayload {
    /**
     * This field is a primitive json parameter value, set by agreement between sender and receiver.
     */
    @Expose
    @SerializedName("params")
    protected PrimitiveValue params;

    public PrimitiveParamsPayload() {

        super();
    }

    /**
     * Returns the parameters of this payload represented by a primitive json value.
     *
     * @return the primitive json value
     */
    public PrimitiveValue getParams() {
        return this.params;
    }

    public void setParams(PrimitiveValue params) {
        this.params = params;
    }
}
