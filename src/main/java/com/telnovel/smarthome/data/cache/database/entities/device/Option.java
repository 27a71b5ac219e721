/*
 * Caches one selectable option value and turns it back into a PrimitiveValue. fromGroups converts
 * each group of service values under that group's own prefix and flattens all groups into one
 * array. init keeps the full prefix in cacheKey and splits it through setPrefix to fill prefix and
 * value.
 */
package com.telnovel.smarthome.data.cache.database.entities.device;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.smarthome.model.ColonParsedBase;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Option extends ColonParsedBase implements Unwrappable<ServiceValue> {

    public static Option[] fromGroups(Collection<Pair<String, List<ServiceValue>>> groups) {
        List<Option> values = new ArrayList<>();
        for (Pair<String, List<ServiceValue>> pair : groups) {
            List<Option> vals = EntityConverter.convertToEntities(pair.second, pair.first, Option.class, ServiceValue.class);
            values.addAll(vals);
        }
        return values.toArray(new Option[0]);
    }

    public String cacheKey = "";

    public Integer index;

    public Integer value;

    public String label;

    @Override
    public void setPrefix(String prefix) {
        // Expects key:number; "temp:3" gives prefix "temp" and value 3. If the part after the
        // colon is not an integer, Integer.valueOf throws NumberFormatException.
        String[] parts = prefix.split(":");
        if (parts.length > 0) {
            this.prefix = parts[0];
            this.value = Integer.valueOf(parts[1]);
        } else {
            this.prefix = "";
        }
    }

    @Override
    public ServiceValue unwrap() {
        // Only the label is carried back; prefix and value are not part of the unwrapped result.
        return new PrimitiveValue(label);
    }

    @Override
    public String toString() {
        return label;
    }

    public void init(ServiceValue from, String prefix) {
        cacheKey = prefix;
        setPrefix(prefix);
        label = from.getAsString();
    }
}
