/*
 * Reads a consumption report from JSON: the requested time window, unit and resolution as plain
 * strings, and a list of monthly usage entries. Nothing here parses or checks the values; they are
 * returned exactly as the server sent them.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smarthome.stratus.rest.entity.MonthlyUsage;
import java.util.ArrayList;

public class ConsumptionResponse {
    /**
     * Kept as the raw string; no date format is applied here.
     */
    @Expose
    @SerializedName("requestFromTime")
    private String requestFromTime;
    @Expose
    @SerializedName("requestToTime")
    private String requestToTime;
    @Expose
    @SerializedName("unit")
    private String unit;
    @Expose
    @SerializedName("resolution")
    private String resolution;
    /**
     * Has no initializer, so a response without consumptions leaves this null and getConsumptions
     * returns null; check before iterating.
     */
    @Expose
    @SerializedName("consumptions")
    private ArrayList<MonthlyUsage> consumptions;

    public ConsumptionResponse() {

    }

    public ArrayList<MonthlyUsage> getConsumptions() {
        return consumptions;
    }

    public String getRequestFromTime() {
        return requestFromTime;
    }

    public String getRequestToTime() {
        return requestToTime;
    }

    public String getResolution() {
        return resolution;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return "ConsumptionResponse{" +
                "requestFromTime='" + requestFromTime + '\'' +
                ", requestToTime='" + requestToTime + '\'' +
                ", unit='" + unit + '\'' +
                ", resolution='" + resolution + '\'' +
                ", consumptions=" + consumptions +
                '}';
    }
}
