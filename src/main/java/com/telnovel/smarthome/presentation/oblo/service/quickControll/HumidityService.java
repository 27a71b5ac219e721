/*
 * Shows a humidity sensor reading with its unit, using the icon and title layout inherited from
 * SensorWithUnitService. The constructor registers "Value" as the tracked property. The overridden
 * setters supply the humidity icon and title. updateService rounds the reading to a whole number
 * and looks up the unit label in the property's option list.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;


import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

/**
 * Dashboard view of service which allows user to sensor humidity value.
 */

@ObloServiceView(names = {"HumidityService", "humidity0"}, type = HumidityService.TYPE)
public class HumidityService extends SensorWithUnitService {

    private static final String PROP_HUMIDITY = "Value";
    public static final String TYPE = "HumidityService";
    public static final String PROP_UNIT = "Unit";

    public HumidityService(Context context) {
        super(context, PROP_HUMIDITY, TYPE,true);
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        sensorImage.setImageResource(ResourceIds.humidityIcon);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.humidityTitle);
    }

    @Override
    public void updateService() {
        if (service.getPropertyMap().containsKey(PROP_HUMIDITY)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_HUMIDITY);
            String value = prop.getValue().getStringValue();
            // The value arrives as a string and is rounded half up; for example, "45.5" shows as
            // 46. A non-numeric string makes parseDouble throw NumberFormatException.
            long tempCodeSelected = Math.round(Double.parseDouble(value));
            sensorValue.setText(String.valueOf(tempCodeSelected));
        }
        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_UNIT);
            // The Unit value is an index into the property's options; for example, value 1
            // displays the string of the second option.
            String units = prop.getOptions().get(prop.getValue().getIntValue()).getStringValue();
            sensorUnit.setText(units);

        }
    }
}
