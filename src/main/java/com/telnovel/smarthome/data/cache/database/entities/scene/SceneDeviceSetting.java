/*
 * Caches one property value set on a scene device and converts it back. Its key packs a prefix, a
 * device part and an order number. The overridden setPrefix splits it into prefix, propertyKey and
 * order. init stores the key, parses it, then copies service name, property and value, and unwrap
 * returns those three in a PropertyValue.
 */
package com.telnovel.smarthome.data.cache.database.entities.scene;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import androidx.core.util.Pair;

import java.util.Collection;
import java.util.List;

import app.scene.mqtt.PropertyValue;

public class SceneDeviceSetting extends ColonParsedBase implements Unwrappable<PropertyValue> {
    public String key = "";

    /**
     * The first two key parts joined by ':', for example "dev:7" from key "dev:7:2"; it groups
     * settings of one device.
     */
    public String propertyKey;

    /**
     * Third key part as an integer, 2 in the example "dev:7:2".
     */
    public Integer order;
    public String property;
    public String value;
    public String serviceName = "";

    public static SceneDeviceSetting[] toSceneDeviceSettings(Collection<Pair<String, List<PropertyValue>>> properties) {
        return EntityConverter.convertPairs(properties, SceneDeviceSetting.class, PropertyValue.class).toArray(new SceneDeviceSetting[0]);
    }

    // the key holds prefix, device part and order, separated by ':'
    @Override
    public void setPrefix(String key) {
        // The key needs at least three parts; the third must parse as an integer or
        // Integer.valueOf throws NumberFormatException.
        String[] splitKey = key.split(":");
        if (splitKey.length > 0) {
            prefix = splitKey[0];
            propertyKey = splitKey[0] + ':' + splitKey[1];
            order = Integer.valueOf(splitKey[2]);
        } else {
            prefix = "";
        }
    }

    @Override
    public PropertyValue unwrap() {
        PropertyValue p = new PropertyValue();

        // Key-derived fields are not included; only service name, property and value go back out.
        p.setServiceName(serviceName);
        p.setProperty(property);
        p.setValue(value);

        return p;
    }

    @Override
    public void init(PropertyValue property, String key) {
        this.key = key;
        // Calls this class's setPrefix override, so the key is split here rather than only handed
        // to the base class.
        setPrefix(key);

        this.serviceName = property.getServiceName();
        this.property = property.getProperty();
        this.value = property.getValue();
    }

    @Override
    public String toString() {
        return "{" + "serviceName:" + serviceName + "property:" + property + "value:" + value + "}";
    }
}
