/*
 * Renders an air quality sensor as text. The upper line joins the "Index" value with its "Unit",
 * and the lower line shows a localized category for "Category" values 0 to 4. Each update reads
 * the bound service's property map and leaves a line unchanged when its property is missing, then
 * adjusts the title visibility. The image and title overrides set fixed air quality resources.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;


import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextSensorService;

import logging.Logger2;

/**
 * View layer of AirQuality service.
 */
@ObloServiceView(names = {AirQualityService.TYPE}, property = AirQualityService.PROP_INDEX, type = AirQualityService.TYPE)
public class AirQualityService extends TextSensorService {

    // Logger instance
    private Logger2 mLogger = null;

    /**
     * Service type.
     */
    public static final String TYPE = "AirQualityService";

    // Public because the registration annotation refers to it as the bound property.
    public static final String PROP_INDEX = "Index";
    private static final String PROP_CATEGORY = "Category";
    private static final String PROP_UNIT = "Unit";

    /**
     * Creates a new instance of the AirQualityService.
     */
    public AirQualityService(Context context) {
        super(context, PROP_INDEX, TYPE);
        mLogger = Logger2.forClass(AirQualityService.class);
    }

    // Maps air quality category to its string resource, -1 for unknown category
    private int mapValues(int value) {
        switch (value) {
            case 0:
                return StringIds2.stringIdCategory0;
            case 1:
                return StringIds2.stringIdCategory1;
            case 2:
                return StringIds2.stringIdCategory2;
            case 3:
                return StringIds2.stringIdCategory3;
            case 4:
                return StringIds2.stringIdCategory4;
            // -1 is the marker that updateService checks to clear the lower text. For example, a
            // category of 5 gives -1 and the lower label becomes empty.
            default:
                return -1;
        }
    }

    @Override
    public void setImageResource() {
        serviceImage.setImageResource(ResourceIds.resourceIdAirQuality);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.stringIdAirQualityTitle);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        String upperText = "";
        // Upper text starts empty. With Index 42 and Unit "AQI" it becomes "42 AQI"; with only a
        // Unit it becomes " AQI", with a leading space.
        if (service.getPropertyMap().containsKey(PROP_INDEX)) {
            upperText = upperText + service.getPropertyMap().get(PROP_INDEX).getValue().asString();
        }
        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            upperText = upperText + " " + service.getPropertyMap().get(PROP_UNIT).getValue().asString();
        }
        upperTextView.setText(upperText);
        if (service.getPropertyMap().containsKey(PROP_CATEGORY)) {
            // Category is read as an int, and values 0 to 4 each map to their own text; other values clear it.
            int categoryTextId = mapValues(service.getPropertyMap().get(PROP_CATEGORY).getValue().asInt());
            if (categoryTextId != -1) {
                lowerTextView.setText(categoryTextId);
            } else {
                lowerTextView.setText("");
            }
        }

        // Called on every update, after both text lines are set.
        setServiceTitleVisibility();
        mLogger.verbose("<--- updateService() ");
    }
}
