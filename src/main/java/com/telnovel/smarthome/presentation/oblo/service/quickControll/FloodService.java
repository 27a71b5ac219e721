/*
 * Shows a flood sensor tile with Yes or No for the boolean Detected property, along with its own
 * icon and title. The annotation lists several name aliases that all map to the FloodService type.
 * updateService sets the value text and then the title visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

@ObloServiceView(names = {FloodService.TYPE, "flood0", "FloodService_Endpoint_2", "FloodService_Endpoint_3", "water2", "water3", "water0"}, type = FloodService.TYPE)
public class FloodService extends SensorWithUnitService {

    private Logger2 mLogger = Logger2.forClass(FloodService.class);

    public static final String TYPE = "FloodService";

    // Property name that updateService reads and that is also passed to the parent constructor.
    private static final String PROP_FLOOD_STATE = "Detected";

    public FloodService(Context context) {
        super(context, PROP_FLOOD_STATE, TYPE, false);
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        sensorImage.setImageResource(ResourceIds.resourceIdFlood);
    }

    @Override
    public void setSensorTitle() {
        // Passes a string resource id, so the title follows the device locale.
        sensorTitle.setText(StringIds2.stringIdFlood);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        // If Detected is absent, the value text is left as it was, but title visibility is still
        // updated.
        if (service.getPropertyMap().containsKey(PROP_FLOOD_STATE)) {
            DeviceProperty property = service.getPropertyMap().get(PROP_FLOOD_STATE);

            // Check if Flood sensor detected flood
            if (property.getValue().asBoolean()) {
                sensorValue.setText(StringIds2.stringIdYes);
            } else {
                sensorValue.setText(StringIds2.stringIdNo);
            }
        }
        setServiceTitleVisibility();
        mLogger.verbose("<--- updateService() ");
    }
}
