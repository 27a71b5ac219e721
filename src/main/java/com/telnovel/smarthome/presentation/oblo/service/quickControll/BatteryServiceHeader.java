/*
 * Shows battery state as an icon on an ActionViewService header, with the same logic as
 * BatteryService. The Level property picks one of four icons and a true Critical flag then forces
 * the low icon. setImageResource is empty so only updateService sets the icon.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ActionViewService;

import logging.Logger2;

@ObloServiceView(names={"BatteryService", "battery0"}, type="BatteryService")
public class BatteryServiceHeader extends ActionViewService {

    private static final String LOG_TAG = "BatteryService";
    private static final String PROP_NAME = "Button";
    private static final String LEVEL_PROPERTY = "Level";
    private static final String CRITICAL_PROPERTY = "Critical";
    // Assigned in the constructor only after super returns.
    private Logger2 mLogger = null;

    public BatteryServiceHeader(Context context) {
        super(context, PROP_NAME, LOG_TAG);
        mLogger = Logger2.forClass(BatteryServiceHeader.class);
    }

    @Override
    public void setImageResource() {
        // Do nothing
    }

    @Override
    public void updateService () {
        mLogger.verbose("updateService: ");
        // Level is applied before Critical, so a true Critical overrides the Level icon; absent
        // properties are skipped.
        DeviceProperty property = service.getPropertyMap().get(LEVEL_PROPERTY);
        if(property != null) {
            int batteryLevel = property.getValue().intValue();
            setBatteryImage(batteryLevel);
        }

        property = service.getPropertyMap().get(CRITICAL_PROPERTY);
        if(property != null) {
            if(property.getValue().booleanValue()) {
                setBatteryImage(5);
            }
        }
    }

    // Bands: 80 and above full, 60 to 79 high, 30 to 59 medium, below 30 low. For example, 45
    // gives batteryMedium and the critical value 5 gives batteryLow.
    private void setBatteryImage(int batteryLevel) {
        if(batteryLevel >= 80) {
            sensorImage.setImageResource(ResourceIds.batteryFull);
        } else if(batteryLevel >=60 && batteryLevel < 80) {
            sensorImage.setImageResource(ResourceIds.batteryHigh);
        } else if(batteryLevel >= 30 && batteryLevel < 60) {
            sensorImage.setImageResource(ResourceIds.batteryMedium);
        } else {
            sensorImage.setImageResource(ResourceIds.batteryLow);
        }
    }
}
