/*
 * Gson value describing a push registration: a pushId plus device type, model and name. The
 * two-argument constructor fixes the type to "android" and leaves the name null. The one-argument
 * constructor leaves type, model and name all null. Only pushId and deviceModel can be read back
 * through getters.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PushDevice {

    public PushDevice(String pushId, String deviceModel) {
        this.deviceModel = deviceModel;
        this.pushId = pushId;
        this.deviceType = "android";
        this.deviceName = null;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getPushId() {
        return pushId;
    }

    public PushDevice(String pushId) {
        this.pushId = pushId;
        this.deviceType = null;
        this.deviceModel = null;
        this.deviceName = null;
    }

    @SerializedName("pushid")
    @Expose
    private final String pushId;

    @Expose
    @SerializedName("devicetype")
    private final String deviceType;

    @Expose
    @SerializedName("devicemodel")
    private final String deviceModel;

    @SerializedName("devicename")
    private final String deviceName;

}
