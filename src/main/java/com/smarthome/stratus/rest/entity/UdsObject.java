/*
 * Carries one keyed value tied to a user id and a serial number, mapped to and from JSON with
 * snake_case keys through Gson annotations. Callers fill it through the setters before it is
 * serialized, and read back only the key and the value.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import app.json.ServiceValue;

public class UdsObject {
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("serial_number")
    private String serialNumber;
    @Expose
    @SerializedName("user_id")
    private String userId;
    /**
     * Typed as ServiceValue, so Gson converts this JSON member with whatever adapter or reflection
     * applies to that type.
     */
    @Expose
    @SerializedName("value")
    private ServiceValue value;

    public UdsObject() {

    }

    public String getKey() {
        return key;
    }
    public ServiceValue getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValue(ServiceValue value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "UdsObject{" +
                "key='" + key + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", userId='" + userId + '\'' +
                ", value=" + value +
                '}';
    }
}
