/*
 * Reads a list of topic strings from JSON; with no initializer, getTopics returns null when the
 * key is absent.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class TopicsResponse {
    @Expose
    @SerializedName("topics")
    private ArrayList<String> topics;

    public TopicsResponse() {

    }

    public ArrayList<String> getTopics() {
        return topics;
    }
}
