package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings for one device in a scene; the list starts empty, so getSettings returns null only
 * after setSettings(null).
 */
public class DeviceSettings {

    @SerializedAlias("id")
    @SerializeOptions
    private Integer deviceId;
    @SerializedAlias("settings")
    @SerializeOptions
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
