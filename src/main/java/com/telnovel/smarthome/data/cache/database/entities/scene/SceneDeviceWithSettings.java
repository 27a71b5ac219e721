/*
 * Joins one SceneDevice with its SceneDeviceSetting rows to rebuild a DeviceSettings. unwrap takes
 * the device id from the device row and converts each setting through EntityConverter.unwrapAll.
 * toString prints the id and the settings for logging. device must be set before either is called.
 */
package com.telnovel.smarthome.data.cache.database.entities.scene;

import app.database.EntityConverter;

import com.telnovel.smarthome.data.cache.database.entities.BaseComposite;

import java.util.List;

import app.scene.mqtt.DeviceSettings;

public class SceneDeviceWithSettings extends BaseComposite<DeviceSettings> {

    public SceneDevice device;

    public List<SceneDeviceSetting> settings;

    @Override
    public DeviceSettings unwrap() {
        DeviceSettings d = new DeviceSettings();
        d.setDeviceId(device.id);
        // Each setting unwraps to a PropertyValue carrying service name, property and value.
        d.setSettings(EntityConverter.unwrapAll(settings));

        return d;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append("Scene").append("{");
        b.append(" +id:").append(device.id);
        b.append(", Settings{");
        if (settings != null) {
            for (SceneDeviceSetting s : settings) {
                b.append(s).append(", ");
            }
            if (!settings.isEmpty()) {
                // Drops the trailing ", " after the last setting, so two settings print as
                // "Settings{a, b}".
                b.setLength(b.length() - 2);
            }
            b.append("}");
        }
        b.append("}");

        return b.toString();
    }
}
