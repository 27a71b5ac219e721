/*
 * Holds device history service values and a free-form JSON object of extra properties, both
 * Gson-mapped, plus a collection name set in code. The constructor fills all three, and only the
 * collection name can change afterwards.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.json.JsonObject;
import app.json.ServiceValue;

import java.util.List;

public class DeviceHistoryProperties {
    @Expose
    @SerializedName("values")
    private List<ServiceValue> values;
    @Expose
    @SerializedName("additionalProperties")
    private JsonObject additionalProperties;
    /**
     * Public and unannotated, so a Gson instance that excludes unexposed fields neither writes nor
     * reads it; callers can also reach it directly besides the getter and setter.
     */
    public String collectionName;

    public DeviceHistoryProperties(List<ServiceValue> values, JsonObject additionalProperties, String collectionName) {
        this.values = values;
        this.additionalProperties = additionalProperties;
        this.collectionName = collectionName;
    }

    public JsonObject getAdditionalProperties() {
        return additionalProperties;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public List<ServiceValue> getValues() {
        return values;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    /**
     * Labels additionalProperties as additionalParameters.
     */
    @Override
    public String toString() {
        return "DeviceHistoryAdditionalProperties{" + "values=" + values + ", additionalParameters="
                + additionalProperties + ", collectionName='" + collectionName + '\'' + '}';
    }
}
