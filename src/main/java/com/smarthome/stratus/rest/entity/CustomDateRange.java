/*
 * Immutable date range serialized by Gson with from and to bounds as long values and a backward
 * compatibility flag, all set only by the constructor. toString names it
 * DeviceHistoryCustomDateRange and uses dateFrom and dateTo instead of the JSON keys.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomDateRange {
    @Expose
    @SerializedName("from")
    private long dateFrom;
    @Expose
    @SerializedName("to")
    private long dateTo;
    @Expose
    @SerializedName("backwardCompatibilityFlag")
    private boolean backwardCompatibilityFlag;

    public CustomDateRange(long dateFrom, long dateTo, boolean backwardCompatibilityFlag) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.backwardCompatibilityFlag = backwardCompatibilityFlag;
    }

    @Override
    public String toString() {
        return "DeviceHistoryCustomDateRange{" + "dateFrom=" + dateFrom + ", dateTo=" + dateTo
                + ", backwardCompatibilityFlag=" + backwardCompatibilityFlag + '}';
    }
}
