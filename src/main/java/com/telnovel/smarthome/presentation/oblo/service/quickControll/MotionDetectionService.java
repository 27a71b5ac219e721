/*
 * Shows whether motion detection is enabled as a sensor row. updateService turns the boolean
 * MdEnabled property into an enabled or disabled string, and setSensorTitle and setImageResource
 * supply a fixed title and icon. When MdEnabled is missing, the text is left unchanged.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

@ObloServiceView(names = { "MotionDetectionService" }, type = "MotionDetectionService")
public class MotionDetectionService extends SensorWithUnitService {

    private static final String PROP_MOTION_STATE = "MdEnabled";

    private static final String TYPE = "MotionDetectionService";

    private Logger2 mLogger = Logger2.forClass(MotionDetectionService.class);

    public MotionDetectionService(Context context) {
        // MdEnabled and the type go to SensorWithUnitService with false as its last flag.
        super(context, PROP_MOTION_STATE, TYPE, false);
        // Content descriptions are set once, at construction, with the type name as their only
        // argument.
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if (service.getPropertyMap().containsKey(PROP_MOTION_STATE)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_MOTION_STATE);
            // Both branches rewrite the text, so a state that switches from true to false is
            // always shown.
            if (prop.getValue().getBooleanValue())
                sensorValue.setText(StringIds2.motionDetectionEnabled);
            else
                sensorValue.setText(StringIds2.motionDetectionDisabled);
        }
        mLogger.verbose("<--- updateService() ");
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.motionDetectionTitle);
    }

    @Override
    public void setImageResource() {
        sensorImage.setImageResource(ResourceIds.motionDetectionIcon);
    }
}
