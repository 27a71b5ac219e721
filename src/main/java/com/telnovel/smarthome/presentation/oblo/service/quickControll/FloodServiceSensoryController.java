/*
 * Shows the flood sensor as a SmartSensorService tile with its own icon, mapping the boolean
 * Detected property to Yes or No. Its TYPE string equals FloodService's, and its annotation shares
 * the flood0 and endpoint aliases. updateService writes only the value text and, unlike
 * FloodService, does not call setServiceTitleVisibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SmartSensorService;

import logging.Logger2;

@ObloServiceView(names = {FloodServiceSensoryController.TYPE, "flood0", "FloodService_Endpoint_2", "FloodService_Endpoint_3"}, type = FloodServiceSensoryController.TYPE)
public class FloodServiceSensoryController extends SmartSensorService {

    private Logger2 mLogger = Logger2.forClass(FloodServiceSensoryController.class);

    public static final String TYPE = "FloodService";

    private static final String PROP_FLOOD_STATE = "Detected";

    public FloodServiceSensoryController(Context context) {
        super(context, PROP_FLOOD_STATE, TYPE, false);
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        // Uses the smart-variant flood icon rather than the one FloodService shows.
        sensorImage.setImageResource(ResourceIds.resourceIdFloodSmart);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.stringIdFlood);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        // Without a Detected property, nothing on the tile changes.
        if (service.getPropertyMap().containsKey(PROP_FLOOD_STATE)) {
            DeviceProperty property = service.getPropertyMap().get(PROP_FLOOD_STATE);

            // Check if Flood sensor detected flood
            if (property.getValue().asBoolean()) {
                // setText is given resource ids; e.g. true shows the Yes string.
                sensorValue.setText(StringIds2.stringIdYes);
            } else {
                sensorValue.setText(StringIds2.stringIdNo);
            }
        }
        mLogger.verbose("<--- updateService() ");
    }
}
