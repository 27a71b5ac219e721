package com.smarthome.stratus.mqtt.message.payload;

import P3.f_2;

import Q3.a_2;
import Q3.c_2;

/**
 * This payload is composed only by the online/offline state.
 */
public class LWMPayload extends Payload {


    @a_2
    @c_2("online")
    private Boolean online;

    public LWMPayload(Boolean status) {

        online = status;
    }

    public Boolean isOnline() {
        return online;
    }

    public void setStatus(Boolean s) {
        online = s;
    }

    public static LWMPayload fromJson(String json) {
        return new f_2().d().b().l(json, LWMPayload.class);
    }


}
