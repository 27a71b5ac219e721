/*
 * Reads a count and a list of gateways from JSON; only the list has a getter.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.rest.entity.Gateway;
import java.util.ArrayList;
import java.util.List;

public class GatewaysList {

    /**
     * Boxed Integer, so a missing count stays null rather than 0.
     */
    @Expose
    @SerializedName("count")
    private Integer count;
    /**
     * Starts empty, so a response without data yields an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<Gateway> data = new ArrayList<Gateway>();

    public GatewaysList() {

    }

    public List<Gateway> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "GatewaysList{" +
                "data=" + data +
                ", count=" + count +
                '}';
    }
}
