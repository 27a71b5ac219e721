/*
 * Caches one scene notification under a key and converts it back. init copies id, type and short
 * description directly, stores the destination as title and the description as text. unwrap writes
 * each field back to the setter matching the getter it came from, so a round trip keeps all five
 * values.
 */
package com.telnovel.smarthome.data.cache.database.entities.scene;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import androidx.core.util.Pair;

import java.util.Collection;
import java.util.List;

import app.scene.mqtt.SceneNotification2;

public class SceneNotification extends ColonParsedBase implements Unwrappable<SceneNotification2> {
    public String key = "";

    /**
     * Starts at 0 and is set from getNotificationId in init.
     */
    public Integer id = 0;

    public String type;
    public String shortDesc;
    /**
     * Holds the notification's destination; text holds its description.
     */
    public String title;
    public String text;

    public static SceneNotification[] toSceneNotifications(Collection<Pair<String, List<SceneNotification2>>> notifications) {
        // Each pair holds a key and the SceneNotification2 list filed under it, converted by
        // EntityConverter.convertPairs.
        return EntityConverter.convertPairs(notifications, SceneNotification.class, SceneNotification2.class).toArray(new SceneNotification[0]);
    }

    @Override
    public SceneNotification2 unwrap() {
        SceneNotification2 n = new SceneNotification2();
        n.setNotificationId(id);
        n.setDestination(title);
        n.setDescription(text);
        n.setShortDescription(shortDesc);
        n.setType(type);

        return n;
    }

    @Override
    public void init(SceneNotification2 notification, String key) {
        this.key = key;
        // Runs after the key is stored; the base class parses the same key as the prefix.
        super.setPrefix(key);
        this.id = notification.getNotificationId();

        this.title = notification.getDestination();
        this.text = notification.getDescription();
        this.shortDesc = notification.getShortDescription();
        this.type = notification.getType();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append("SceneNotification").append("{");
        // Title and text are left out of the printed form.
        b.append("id:").append(id);
        b.append("type:").append(type);
        b.append("shortDesc:").append(shortDesc);
        b.append("}");

        return b.toString();
    }
}
