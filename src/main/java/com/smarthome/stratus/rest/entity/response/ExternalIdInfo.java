/*
 * Reads an external id and a date of birth from JSON; the date stays a raw string and both fields
 * are null when their keys are absent.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExternalIdInfo {
    @Expose
    @SerializedName("externalId")
    private String externalId;
    @Expose
    @SerializedName("dateOfBirth")
    private String dateOfBirth;

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getExternalId() {
        return externalId;
    }
}
