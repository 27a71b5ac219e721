/*
 * Caches one localized alarm text row and converts it to and from AlarmText. fromResponses passes
 * each pair of prefix and text list to EntityConverter.convertPairs. init copies name, description
 * and language into locale, title and description, and unwrap reverses that mapping.
 */
package com.telnovel.smarthome.data.cache.database.entities.alarm;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import java.util.Collection;
import java.util.List;

import app.scene.mqtt.AlarmText;

import androidx.core.util.Pair;

public class AlarmNotificationDesc extends ColonParsedBase implements Unwrappable<AlarmText> {

    public static AlarmNotificationDesc[] fromResponses(Collection<Pair<String, List<AlarmText>>> list) {
        List<AlarmNotificationDesc> vals = EntityConverter.convertPairs(list, AlarmNotificationDesc.class, AlarmText.class);
        return vals.toArray(new AlarmNotificationDesc[0]);
    }

    public String cacheKey = "";

    public String locale = "";

    public String title;

    public String description;

    //<editor-fold desc="API">
    @Override
    public AlarmText unwrap() {
        // Each setter gets the field that init filled from the matching getter, so init followed
        // by unwrap gives back the same name, description and language.
        AlarmText to = new AlarmText();
        to.setDescription(title);
        to.setName(locale);
        to.setLanguage(description);
        return to;
    }
    public void init(AlarmText from, String prefix) {
        cacheKey = prefix;
        setPrefix(prefix);
        locale = from.getName();
        title = from.getDescription();
        description = from.getLanguage();
    }
    //</editor-fold>
}
