/*
 * Caches the device part of a scene's device settings under a key. init records the key, derives a
 * unique id from it and the device id, and keeps the device id. The settings themselves are stored
 * separately as SceneDeviceSetting rows, and SceneDeviceWithSettings joins the two.
 */
package com.telnovel.smarthome.data.cache.database.entities.scene;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import androidx.core.util.Pair;

import java.util.Collection;
import java.util.List;

import app.scene.mqtt.DeviceSettings;

public class SceneDevice extends ColonParsedBase implements Unwrappable<DeviceSettings> {
    /**
     * Built by makeUniqueId, for example key "k" and device 7 give "k:7".
     */
    public String uniqueId = "";

    public String key = "";
    /**
     * Read by SceneDeviceWithSettings.unwrap as the device id of the rebuilt DeviceSettings.
     */
    public Integer id = 0;

    public static SceneDevice[] toSceneDevices(Collection<Pair<String, List<DeviceSettings>>> devices) {
        // Each pair holds a key and the DeviceSettings list filed under it.
        return EntityConverter.convertPairs(devices, SceneDevice.class, DeviceSettings.class).toArray(new SceneDevice[0]);
    }

    public static String makeUniqueId(String key, DeviceSettings settings) {
        return key + ':' + settings.getDeviceId();
    }

    @Override
    public DeviceSettings unwrap() {
        return null;
    }

    @Override
    public void init(DeviceSettings device, String key) {
        this.key = key;
        super.setPrefix(key);
        this.uniqueId = makeUniqueId(key, device);
        this.id = device.getDeviceId();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append("SceneDevice").append("{");
        b.append("id:").append(id);
        b.append("}");

        return b.toString();
    }
}
