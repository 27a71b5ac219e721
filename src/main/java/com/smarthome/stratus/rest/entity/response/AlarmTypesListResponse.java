/*
 * Reads an alarm code together with its list of alarm names from a JSON response.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.rest.entity.AlarmName;
import java.util.ArrayList;
import java.util.List;

public class AlarmTypesListResponse {
    /**
     * Stays 0 when the response has no alarmCode.
     */
    @Expose
    @SerializedName("alarmCode")
    private int alarmCode;
    /**
     * Starts as an empty list, so a response without alarmName gives an empty list rather than
     * null.
     */
    @Expose
    @SerializedName("alarmName")
    private List<AlarmName> alarmName = new ArrayList<>();

    public AlarmTypesListResponse() {

    }

    public int getAlarmCode() {
        return alarmCode;
    }

    public List<AlarmName> getAlarmName() {
        return alarmName;
    }

    @Override
    public String toString() {
        return "AlarmTypesListRespose{" +
                "alarmCode=" + alarmCode +
                ", alarmName=" + alarmName +
                '}';
    }
}
