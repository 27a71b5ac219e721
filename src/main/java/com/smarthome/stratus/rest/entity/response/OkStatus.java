/*
 * Reads a string under the capitalised key "Ok"; no accessor exposes it.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OkStatus {
    @Expose
    @SerializedName("Ok")
    private String ok;
}
