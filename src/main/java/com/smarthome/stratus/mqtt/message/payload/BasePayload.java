package com.smarthome.stratus.mqtt.message.payload;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Random;

public class BasePayload{

    /***
     * Message payload timestamp.
     */
    @Expose
    @SerializedName("timestamp")
    protected String timestamp;

    /***
     * Unique ID for a message/request.
     */
    @Expose
    @SerializedName("uid")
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

            return new GsonBuilder().disableHtmlEscaping().excludeFieldsWithoutExposeAnnotation().create().toJson(this);

    }

    @Override
    public String toString() {
        return toJson();
    }
}
