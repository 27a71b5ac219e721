/*
 * Reads an import outcome from JSON: counts of imported and failed items, the failures, and a
 * newly generated device, the only part with a getter.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ImportResult {
    @Expose
    @SerializedName("imported")
    private int imported;
    @Expose
    @SerializedName("failed")
    private int failed;
    /**
     * Untyped, so Gson fills it with plain maps, lists, strings, numbers or booleans.
     */
    @Expose
    @SerializedName("fails")
    private List<Object> fails;
    @Expose
    @SerializedName("newlyGenerated")
    private GeneratedDevice newlyGenerated;

    public GeneratedDevice getNewlyGenerated() {
        return newlyGenerated;
    }

    /**
     * Static, so Gson can create it without an enclosing ImportResult instance.
     */
    public static class GeneratedDevice {
        @Expose
        @SerializedName("serialNumber")
        private String serialNumber;
        @Expose
        @SerializedName("secureId")
        private String secureId;

        public String getSecureId() {
            return secureId;
        }

        public String getSerialNumber() {
            return serialNumber;
        }
    }
}
