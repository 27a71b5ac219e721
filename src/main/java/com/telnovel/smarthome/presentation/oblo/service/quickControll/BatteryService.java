/*
 * Shows a battery service as a description widget with an icon chosen from its Level property. If
 * the Critical flag is set, it overrides Level and forces the low icon. updateService drives both
 * steps and setBatteryImage turns a number into one of four icons. setImageResource is empty so
 * only this logic sets the icon.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractDescriptionServiceWidget;

import logging.Logger2;

@ObloServiceView(names="BatteryService", type="BatteryService")
public class BatteryService extends AbstractDescriptionServiceWidget {

    public static final String TYPE = "BatteryService";
    private static final String PROP_NAME = "Button";
    public static final String LEVEL_PROPERTY = "Level";
    private static final String CRITICAL_PROPERTY = "Critical";
    private Logger2 mLogger = Logger2.forClass(BatteryService.class);

    public BatteryService(Context context) {
        super(context, PROP_NAME, TYPE, "Battery");
    }

    public BatteryService(Context context, String label) {
        super(context, PROP_NAME, TYPE, label);
    }

    @Override
    public void setImageResource() {
        // Do nothing
    }

    @Override
    public void updateService () {
        mLogger.verbose("updateService: ");
        // Level is applied first and Critical second, so a true Critical replaces whatever icon
        // Level chose. A missing property is simply skipped.
        DeviceProperty property = service.getPropertyMap().get(LEVEL_PROPERTY);
        if(property != null) {
            setBatteryImage(property.getValue().intValue());
        }

        property = service.getPropertyMap().get(CRITICAL_PROPERTY);
        if(property != null) {
            if(property.getValue().booleanValue()) {
                // 5 falls in the lowest band, so a critical battery always shows batteryLow.
                setBatteryImage(5);
            }
        }
    }

    /**
     * Picks an icon by band: 80 and above is full, 60 to 79 high, 30 to 59 medium, and anything
     * lower, including negative values, is low. For example, 65 gives batteryHigh.
     */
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
