/*
 * Joins a stored property with its option rows and rebuilds a ConfigItem from them, with each
 * option unwrapped through EntityConverter.
 */
package com.telnovel.smarthome.data.cache.database.entities.device;

import app.database.EntityConverter;

import com.telnovel.smarthome.data.cache.database.entities.BaseComposite;
import com.smarthome.stratus.mqtt.responses.ohm.ConfigItem;

import java.util.List;

public class PropertyWithOptions extends BaseComposite<ConfigItem> {

    public Property property;

    public List<Option> options;

    //<editor-fold desc="API">
    @Override
    public ConfigItem unwrap() {
        // Both property and options must be set before unwrap; the name, value, type and read-only
        // flag all come from property.
        ConfigItem item = new ConfigItem();
        item.setName(property.name);
        item.setValue(property.value);
        item.setType(property.type);
        item.setReadonly(property.readOnly);
        item.setOptions(EntityConverter.unwrapAll(options));
        return item;
    }
    //</editor-fold>

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // With options A and B this builds "Property{" + property + "Options{A,B}" and then the
        // final closing brace.
        sb.append("Property{");
        sb.append(property);
        if (!options.isEmpty()) {
            sb.append("Options{");
            for (Option option : options) {
                sb.append(option);
                sb.append(",");
            }
            // Replace the trailing comma with the closing brace
            sb.replace(sb.length() - 1, sb.length(), "}");

        }
        sb.append("}");
        return sb.toString();
    }
}
