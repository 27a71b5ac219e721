/*
 * Reads one flag from JSON, isGlobalVgwCreationEnabled, which stays false when absent.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LorneFenCreationAvailability {
    /**
     * The field drops the "is" prefix of the JSON key, so its getter reads
     * isGlobalVgwCreationEnabled like the key.
     */
    @Expose
    @SerializedName("isGlobalVgwCreationEnabled")
    private boolean globalVgwCreationEnabled;

    public LorneFenCreationAvailability() {

    }

    public boolean isGlobalVgwCreationEnabled() {
        return globalVgwCreationEnabled;
    }

    @Override
    public String toString() {
        return "LorneFenCreationAvailabilityResponse{" +
                "lorneFenCreationAvailability=" + globalVgwCreationEnabled +
                '}';
    }
}
