/*
 * Flattens a Scene2 into one cache row per device and scene and converts it back. init derives the
 * unique id from the device id and scene id, stores the device id as the prefix and copies the
 * scalar fields. unwrap rebuilds a Scene2 without any child lists; CompositeScene adds those.
 */
package com.telnovel.smarthome.data.cache.database.entities.scene;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import java.util.Collection;

import app.scene.mqtt.Scene2;

public class Scene extends ColonParsedBase implements Unwrappable<Scene2> {
    /**
     * Built by makeUniqueId, for example device "dev" and scene 12 give "dev:12".
     */
    public String uniqueId = "";

    public Integer id = 0;

    public String name;
    public Boolean enabled;
    public Integer delay;
    /**
     * Holds Scene2's push notification value; mode likewise holds its alarm notification value.
     */
    public Integer category;
    public Integer mode;
    public Integer notification;

    /**
     * Converts each Scene2 for the given device through EntityConverter.convertToEntities and
     * returns the converted scenes as an array.
     */
    public static Scene[] toScenes(Collection<Scene2> scenes, String deviceId) {
        return EntityConverter.convertToEntities(scenes, deviceId, Scene.class, Scene2.class).toArray(new Scene[0]);
    }

    public static String makeUniqueId(String deviceId, Integer sceneId) {
        return deviceId + ':' + sceneId;
    }

    @Override
    public Scene2 unwrap() {
        Scene2 s = new Scene2(id, name);
        s.setActive(enabled);
        s.setDelay(delay);
        s.setPushNotification(category);
        s.setAlarmNotification(mode);
        s.setNotification(notification);

        return s;
    }

    @Override
    public void init(Scene2 scene, String deviceId) {
        uniqueId = makeUniqueId(deviceId, scene.getSceneId());
        prefix = deviceId;

        this.id = scene.getSceneId();
        this.name = scene.getName();
        this.enabled = scene.getActive();
        this.delay = scene.getDelay();
        this.category = scene.getPushNotification();
        this.mode = scene.getAlarmNotification();
        this.notification = scene.getNotification();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append("Scene").append("{");
        b.append("id:").append(id);
        b.append("name:").append(name);
        b.append("delay:").append(delay);
        // Prints "null" explicitly when notification is unset; StringBuilder would print the same
        // for the other fields.
        b.append("notification:").append(notification == null ? "null" : notification.toString());
        b.append("}");

        return b.toString();
    }
}
