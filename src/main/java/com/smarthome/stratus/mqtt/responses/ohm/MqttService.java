/*
 * Gson model of a service record: a name, type, category and timestamp stored as strings, a list
 * of ConfigItem properties and an int version. Every field has both a getter and a setter. The
 * default constructor runs the field initializers, so an object created by Gson or with new starts
 * with an empty property list and version 1 until input or a setter replaces them.
 */
package com.smarthome.stratus.mqtt.responses.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MqttService {
    @Expose
    @SerializedName(value = "name")
    private String name;
    @Expose
    @SerializedName(value = "type")
    private String type;
    @Expose
    @SerializedName(value = "category")
    private String category;
    @Expose
    @SerializedName(value = "timestamp")
    private String timestamp;
    /**
     * Starts as an empty ArrayList, so a freshly made object or one parsed without "property_list"
     * returns an empty list, not null.
     */
    @Expose()
    @SerializedName(value = "property_list")
    private List<ConfigItem> propertyList = new ArrayList<>();
    /**
     * Defaults to 1 when the key is missing; being a primitive int, it can never be null.
     */
    @Expose()
    @SerializedName(value = "version")
    private int version = 1;

    public String getCategory() {
        return this.category;
    }

    public List<ConfigItem> getPropertyList() {
        return this.propertyList;
    }

    public String getName() {
        return this.name;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getType() {
        return this.type;
    }

    public int getVersion() {
        return this.version;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Replaces the list reference, so the caller's list, including null, becomes the one returned
     * by getPropertyList.
     */
    public void setPropertyList(List<ConfigItem> propertyList) {
        this.propertyList = propertyList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * The property list is printed under the label mqttPropertyList, using each element's own
     * toString.
     */
    @Override
    public String toString() {
        return "MqttService{" +
                "name='" + name + '\'' +
                ", mqttPropertyList=" + propertyList +
                ", type='" + type + '\'' +
                ", category='" + category + '\'' +
                ", timeStamp='" + timestamp + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
