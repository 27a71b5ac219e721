package com.smarthome.stratus.mqtt.message.payload;

import P3.o_2;

import Q3.a_2;
import Q3.c_2;

public class PrimitiveParamsPayload extends BasePayload {
    /**
     * This field is a primitive json parameter value, set by agreement between sender and receiver.
     */
    @a_2
    @c_2("params")
    protected o_2 params;

    public PrimitiveParamsPayload() {

        super();
    }

    /**
     * Returns the parameters of this payload represented by a primitive json value.
     *
     * @return the primitive json value
     */
    public o_2 getParams() {
        return this.params;
    }

    public void setParams(o_2 params) {
        this.params = params;
    }
}
