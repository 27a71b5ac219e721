package com.smarthome.stratus.mqtt.message.payload;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a {@link RequestPayload}: it carries the request's uid and a result code, 0 for
 * success.
 */
public class ResponsePayload extends Payload {

    @Expose
    @SerializedName("code")
    protected Integer code;

    public ResponsePayload(long uid, Integer code) {
        super();
        this.uid = uid;
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static ResponsePayload fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, ResponsePayload.class);
    }
}
