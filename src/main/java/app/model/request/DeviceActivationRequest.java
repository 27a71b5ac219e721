/*
 * Gson request body carrying an enabled flag, a serialNumber and a userId, all @Expose-marked and
 * filled only by the constructor.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The fields are written once and then read only through Gson reflection, which this suppression
 * acknowledges.
 */
@SuppressWarnings("FieldCanBeLocal")
public class DeviceActivationRequest {

    @SerializedName("enabled")
    @Expose
    private boolean enabled;

    @SerializedName("serialNumber")
    @Expose
    private String serialNumber;

    @SerializedName("userId")
    @Expose
    private String userId;

    public DeviceActivationRequest(boolean enabled, String serialNumber, String userId) {
        this.enabled = enabled;
        this.serialNumber = serialNumber;
        this.userId = userId;
    }
}
