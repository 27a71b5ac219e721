/*
 * Caches one service, built from an MqttService. fromGroups converts each group of services under
 * that group's prefix and flattens them into one array. init keeps the full prefix in cacheKey and
 * splits it through setPrefix into prefix and index. It then builds compositeKey from that full
 * prefix and the service name.
 */
package com.telnovel.smarthome.data.cache.database.entities.device;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import androidx.core.util.Pair;

import com.smarthome.stratus.mqtt.responses.ohm.MqttService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Service extends ColonParsedBase implements Unwrappable<MqttService> {

    public static Service[] fromGroups(Collection<Pair<String, List<MqttService>>> groups) {
        List<Service> values = new ArrayList<>();
        for (Pair<String, List<MqttService>> pair : groups) {
            List<Service> vals = EntityConverter.convertToEntities(pair.second, pair.first, Service.class, MqttService.class);
            values.addAll(vals);
        }
        return values.toArray(new Service[0]);
    }

    public String cacheKey = "";

    public String compositeKey = "";

    public Integer index;

    public String name;

    public String category;

    public Integer version;

    public String timestamp;

    public String type;

    public static String composeKey(String prefix, String name) {
        // Prefix "dev:0" and name "thermostat" give "dev:0:thermostat".
        return prefix + ":" + name;
    }

    @Override
    public void setPrefix(String prefix) {
        // With "dev:4" this stores prefix "dev" and index 4; the text after the first colon must
        // parse as an integer.
        String[] parts = prefix.split(":");
        if (parts.length > 0) {
            this.prefix = parts[0];
            this.index = Integer.valueOf(parts[1]);
        } else {
            this.prefix = "";
        }
    }

    @Override
    public MqttService unwrap() {
        return null;
    }

    @Override
    public String toString() {
        return "Service{" +
                " name: " + name +
                ", category:" + category +
                ", type:" + type +
                ", timestamp:" + timestamp +
                ", version:" + version +
                '}';
    }

    public void init(MqttService from, String prefix) {
        cacheKey = prefix;
        setPrefix(prefix);
        name = from.getName();
        // Uses the unsplit prefix, so the index stays part of compositeKey.
        compositeKey = composeKey(prefix, from.getName());
        type = from.getType();
        category = from.getCategory();
        timestamp = from.getTimestamp();
        version = from.getVersion();
    }
}
