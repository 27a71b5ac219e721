/*
 * Gson model that pairs a device id with the PropertyValue settings for that device, carried in
 * the devices list of Scene2.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DeviceSettings {

    @SerializedName("id")
    @Expose
    private Integer deviceId;
    @SerializedName("settings")
    @Expose
    private List<PropertyValue> settings = new ArrayList<>();

    public Integer getDeviceId() {
        return deviceId;
    }

    public List<PropertyValue> getSettings() {
        return settings;
    }

    public void setDeviceId(Integer deviceId) {
        this.deviceId = deviceId;
    }

    public void setSettings(List<PropertyValue> settings) {
        this.settings = settings;
    }
}
