/*
 * Joins a stored service with its properties, each already paired with its options, and rebuilds a
 * full MqttService from them.
 */
package com.telnovel.smarthome.data.cache.database.entities.device;

import app.database.EntityConverter;

import com.telnovel.smarthome.data.cache.database.entities.BaseComposite;
import com.smarthome.stratus.mqtt.responses.ohm.MqttService;

import java.util.List;

public class ServiceWithProperties extends BaseComposite<MqttService> {

    public Service service;

    public List<PropertyWithOptions> properties;

    //<editor-fold desc="API">
    @Override
    public MqttService unwrap() {
        MqttService value = new MqttService();
        value.setName(service.name);
        value.setCategory(service.category);
        value.setType(service.type);
        value.setTimestamp(service.timestamp);
        value.setVersion(service.version);
        // Each PropertyWithOptions unwraps to a ConfigItem that carries its options, so the
        // service, property and option levels are all rebuilt in one call.
        value.setPropertyList(EntityConverter.unwrapAll(properties));
        return value;
    }
    //</editor-fold>

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Service{");
        sb.append(service);
        // A null or empty list prints as "Service{" + service + "}". Otherwise the comma after the
        // last property is replaced by the closing brace of "Properties{".
        if (properties != null && !properties.isEmpty()) {
            sb.append("Properties{");
            for (PropertyWithOptions property : properties) {
                sb.append(property);
                sb.append(",");
            }
            // Replace the trailing comma with the closing brace
            sb.replace(sb.length() - 1, sb.length(), "}");

        }
        sb.append("}");
        return sb.toString();
    }
}
