package com.smarthome.stratus.mqtt.message.payload;

import P3.m_2;

import Q3.a_2;
import Q3.c_2;

/**
 * A scoped module specific payload
 */
public class Payload extends BasePayload {

    /**
     * This field is a free form json set of parameters, set by agreement between sender and receiver.
     */
    @a_2
    @c_2("params")
    protected m_2 params;

    public Payload() {

        super();
    }

    /**
     * Returns the parameters of this payload represented by a free form json object.
     *
     * @return the free form json object
     */
    public m_2 getParams() {
        return this.params;
    }

    public void setParams(m_2 params) {
        this.params = params;
    }

}
