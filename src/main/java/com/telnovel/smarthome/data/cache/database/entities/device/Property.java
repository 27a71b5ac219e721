/*
 * Caches one configuration property of a service together with its current value, built from a
 * ConfigItem. fromGroups converts each group under its own prefix and flattens the results in
 * group order. init stores the full prefix as cacheKey and splits it into prefix and order through
 * setPrefix. It then builds compositeKey from the full prefix plus the property name.
 */
package com.telnovel.smarthome.data.cache.database.entities.device;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import androidx.core.util.Pair;

import com.smarthome.stratus.mqtt.responses.ohm.ConfigItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Property extends ColonParsedBase implements Unwrappable<ConfigItem> {

    public static Property[] fromGroups(Collection<Pair<String, List<ConfigItem>>> groups) {
        List<Property> values = new ArrayList<>();
        for (Pair<String, List<ConfigItem>> pair : groups) {
            List<Property> vals = EntityConverter.convertToEntities(pair.second, pair.first, Property.class, ConfigItem.class);
            values.addAll(vals);
        }
        return values.toArray(new Property[0]);
    }

    public String cacheKey = "";

    public String compositeKey = "";

    public Integer order;

    public String name;

    public Integer type;

    public Boolean readOnly;

    public String value;

    public static String composeKey(String prefix, String name) {
        // Prefix "svc:2" and name "mode" give "svc:2:mode".
        return prefix + ":" + name;
    }

    @Override
    public void setPrefix(String prefix) {
        // For "svc:2" this sets prefix "svc" and order 2; any parts after the second are ignored.
        String[] parts = prefix.split(":");
        if (parts.length > 0) {
            this.prefix = parts[0];
            this.order = Integer.valueOf(parts[1]);
        } else {
            this.prefix = "";
        }
    }

    @Override
    public ConfigItem unwrap() {
        return null;
    }

    @Override
    public String toString() {
        return "Property{name:" + name + ", type:" + type + ", readonly:" + readOnly + ", value:" + value + '}';
    }

    public void init(ConfigItem from, String prefix) {
        cacheKey = prefix;
        setPrefix(prefix);
        name = from.getName();
        // compositeKey is built from the unsplit prefix argument, not from the shortened prefix
        // that setPrefix stored, so the order number stays in the key.
        compositeKey = composeKey(prefix, from.getName());
        type = from.getType();
        readOnly = from.getReadonly();
        value = from.getValue();
    }
}
