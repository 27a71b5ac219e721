/*
 * Gson-mapped holder for a single external identifier, read through its only getter.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExternalReference {
    @Expose
    @SerializedName("externalId")
    private String externalId;

    public String getExternalId() {
        return externalId;
    }
}
