/*
 * Caches one supported-controller entry and converts it to and from SupportedController2. init
 * copies the type into status and flattens the nested recommendation levels into three columns.
 * unwrap builds the nested object again from those columns.
 */
package com.telnovel.smarthome.data.cache.database.entities;

import app.database.EntityConverter;
import app.database.Unwrappable;

import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.RecommendationLevels;
import com.smarthome.stratus.mqtt.responses.ohm.ActiveZoneController.SupportedController2;

import java.util.Collection;
import java.util.List;

public class SupportedController implements Unwrappable<SupportedController2> {

    public Integer id;

    public String cacheKey = "";

    public Integer status;

    public Integer major;

    public Integer minor;

    public Integer patch;

    /**
     * Passes every response with the same prefix to EntityConverter, then copies the resulting
     * list into an array in the converter's order.
     */
    public static SupportedController[] fromResponses(Collection<SupportedController2> responses, String prefix) {
        List<SupportedController> vals = EntityConverter.convertToEntities(responses, prefix, SupportedController.class, SupportedController2.class);
        return vals.toArray(new SupportedController[0]);
    }

    @Override
    public SupportedController2 unwrap() {
        SupportedController2 item = new SupportedController2();
        item.setType(status);
        item.setRecommendationLevels(new RecommendationLevels(major, minor, patch));
        return item;
    }

    public void init(SupportedController2 from, String prefix) {
        cacheKey = prefix;
        status = from.getType();
        RecommendationLevels levels = from.getRecommendationLevels();
        // home, floor and room are stored as major, minor and patch; unwrap hands major, minor and
        // patch to the RecommendationLevels constructor in that order.
        major = levels.getHome();
        minor = levels.getFloor();
        patch = levels.getRoom();
    }
}
