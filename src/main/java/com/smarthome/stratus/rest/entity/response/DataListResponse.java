/*
 * Reads a count and a list of alarm notifications from JSON.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.rest.entity.AlarmNotification2;
import java.util.ArrayList;

public class DataListResponse {
    /**
     * Taken as sent and not compared with the size of data.
     */
    @Expose
    @SerializedName("count")
    private int count;
    @Expose
    @SerializedName("data")
    private ArrayList<AlarmNotification2> data = new ArrayList<>();

    public int getCount() {
        return count;
    }

    public ArrayList<AlarmNotification2> getData() {
        return data;
    }
}
