/*
 * Shows a fall-detection sensor tile whose value text is Yes or No according to the boolean
 * Detected property. setImageResource and setSensorTitle supply a fixed icon and title, and
 * updateService refreshes the value and then the title visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

@ObloServiceView(names = FallDetectionService.TYPE, property = "Detected", type = FallDetectionService.TYPE)
public class FallDetectionService extends SensorWithUnitService {

    private Logger2 mLogger = Logger2.forClass(FallDetectionService.class);

    public static final String TYPE = "FallDetectionService";

    private static final String PROP_FALL_DETECTION_STATE = "Detected";

    public FallDetectionService(Context context) {
        super(context, PROP_FALL_DETECTION_STATE, TYPE, false);
        super.setContentDescriptions(TYPE);
    }

        @Override
        public void setImageResource() {
            sensorImage.setImageResource(ResourceIds.resourceIdFallDetection);
        }

        @Override
        public void setSensorTitle() {
            // setText receives a string resource id here, so the title is resolved from resources
            // in the current locale.
            sensorTitle.setText(StringIds2.stringIdFallDetection);
        }

        @Override
        public void updateService() {
            mLogger.verbose("---> updateService()");
            // When Detected is missing, the value text keeps whatever it showed before.
            if (service.getPropertyMap().containsKey(PROP_FALL_DETECTION_STATE)) {
                DeviceProperty property = service.getPropertyMap().get(PROP_FALL_DETECTION_STATE);
                // Holds a resource id rather than text, and setText(int) below looks it up; e.g.
                // true gives the Yes string.
                int resourceID = (property.getValue().asBoolean()) ? StringIds2.stringIdYes : StringIds2.stringIdNo;
                sensorValue.setText(resourceID);
            }
            setServiceTitleVisibility();
            mLogger.verbose("<--- updateService() ");
        }

}
