package app.mqtt.pincode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import response.ResponseHandler;
import response.ResponseListener;

/**
 * The gateway's answer to "get_pin_code_state": whether the PIN code protection is on, and since
 * when.
 */
public class PinUserStateResponse implements ResponseHandler {

    @Expose
    @SerializedName("enabled")
    private boolean enabled;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    public boolean isEnabled() {
        return enabled;
    }

    public String getTimestamp() {
        return timestamp;
    }

    @Override
    public void dispatch(final ResponseListener listener) {
        listener.onStatusWithMessage(enabled, timestamp);
    }
}
