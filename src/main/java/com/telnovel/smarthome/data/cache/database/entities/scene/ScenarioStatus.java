/*
 * Caches one scene status under a key and converts it back. init copies the status name, state and
 * resource id into name, active and code, and unwrap passes them to the SceneStatus constructor in
 * that order. toScenarioStatuses converts lists of statuses paired with their keys in bulk.
 */
package com.telnovel.smarthome.data.cache.database.entities.scene;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import androidx.core.util.Pair;

import java.util.Collection;
import java.util.List;

import app.scene.mqtt.SceneStatus;

public class ScenarioStatus extends ColonParsedBase implements Unwrappable<SceneStatus> {
    public String name = "";

    /**
     * Holds the key from init, which is also parsed as the prefix by ColonParsedBase.
     */
    public String key = "";
    public Boolean active;
    /**
     * Filled from SceneStatus.getResourceId and passed back as the third constructor argument.
     */
    public Integer code;

    /**
     * Each pair carries the key and the SceneStatus list filed under it;
     * EntityConverter.convertPairs does the conversion for this class.
     */
    public static ScenarioStatus[] toScenarioStatuses(Collection<Pair<String, List<SceneStatus>>> statuses) {
        return EntityConverter.convertPairs(statuses, ScenarioStatus.class, SceneStatus.class).toArray(new ScenarioStatus[0]);
    }

    @Override
    public SceneStatus unwrap() {
        return new SceneStatus(name, active, code);
    }

    @Override
    public void init(SceneStatus status, String key) {
        this.key = key;
        super.setPrefix(key);
        this.name = status.getName();
        this.active = status.getState();
        this.code = status.getResourceId();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append("ScenarioStatus").append("{");
        // Only the name is printed; active and code are left out.
        b.append("name:").append(name);
        b.append("}");

        return b.toString();
    }
}
