/*
 * Reads a single license key from a JSON response; it is null when the key is absent.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicenseInfo {
    @Expose
    @SerializedName("licenseKey")
    private String licenseKey;

    public LicenseInfo() {
    }

    public String getLicenseKey() {
        return licenseKey;
    }
}
