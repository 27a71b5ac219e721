package com.smarthome.stratus.mqtt.message.payload;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A request: a named command or query sent on a "req" topic. The receiver answers with a
 * {@link ResponsePayload} of the same uid on the sender's "rsp" topic.
 */
public class RequestPayload extends Payload {

    /**
     * The request name, e.g. "reg_challenge".
     */
    @Expose
    @SerializedName("name")
    protected String name;

    /**
     * The wire form of the request type, e.g. "command" or "query".
     */
    @Expose
    @SerializedName("type")
    protected String type;

    /**
     * The tag path of the sender, where the response goes.
     */
    @Expose
    @SerializedName("sender")
    protected String sender;

    public RequestPayload() {
        super();
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public static RequestPayload fromJson(String json) throws JsonSyntaxException {
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, RequestPayload.class);
    }
}
