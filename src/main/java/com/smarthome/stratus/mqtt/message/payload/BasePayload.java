package com.smarthome.stratus.mqtt.message.payload;

import P3.f_2;

import Q3.a_2;
import Q3.c_2;

import java.util.Random;

public class BasePayload{

    /***
     * Message payload timestamp.
     */
    @a_2
    @c_2("timestamp")
    protected String timestamp;

    /***
     * Unique ID for a message/request.
     */
    @a_2
    @c_2("uid")
    protected long uid;


    public BasePayload() {
        super();
        this.uid = new Random().nextInt(Integer.MAX_VALUE) + 2;
    }

    /**
     * Returns the message timestamp. May not be set.
     *
     * @return string formatted Date time.
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns this payload unique ID.
     *
     * @return an integer value.
     */
    public long getUid() {
        return uid;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Generates a string JSON representation of this message payload object.
     *
     * @return String with a JSON message.
     */
    public String toJson() {

            return new f_2().d().c().b().u(this);

    }

    @Override
    public String toString() {
        return toJson();
    }
}
