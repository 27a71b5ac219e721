package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * Date range sent as the longs "from" and "to" plus a flag. There are no setters, so all three
 * values are fixed once constructed.
 */
public class CustomDateRange {
    @SerializeOptions
    @SerializedAlias("from")
    private long dateFrom;
    @SerializeOptions
    @SerializedAlias("to")
    private long dateTo;
    @SerializeOptions
    @SerializedAlias("backwardCompatibilityFlag")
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
