/*
 * History data for a collection: Gson fills the latest value as one JSON object and the series as
 * a list of JSON objects, while the collection name is a plain public field set in code.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.json.JsonObject;

import java.util.List;

public class HistoryValues {
    @Expose
    @SerializedName("last")
    private JsonObject last;
    @Expose
    @SerializedName("values")
    private List<JsonObject> values;
    public String collectionName;

    public HistoryValues(List<JsonObject> values, String collectionName) {
        this.values = values;
        this.collectionName = collectionName;
    }

    public String getCollectionName() {
        return collectionName;
    }

    /**
     * No setter or constructor argument fills last, so it is null unless the object came from JSON
     * with a last key.
     */
    public JsonObject getLast() {
        return last;
    }

    public List<JsonObject> getValues() {
        return values;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    /**
     * Prints only values, wrapped in quotes, and omits last and collectionName.
     */
    @Override
    public String toString() {
        return "Values{" + "values='" + values + '\'' + '}';
    }
}
