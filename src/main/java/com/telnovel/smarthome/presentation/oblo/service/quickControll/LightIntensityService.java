/*
 * Displays a light-intensity sensor with a fixed image and title. The Intensity property's value
 * is shown as text, and the unit is picked from the Unit property's options. The annotation
 * registers it both under its type and under the name lightIntensity0.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

@ObloServiceView(names = {LightIntensityService.TYPE, "lightIntensity0"}, type = LightIntensityService.TYPE)
public class LightIntensityService extends SensorWithUnitService {

    public static final String TYPE = "LightIntensityService";

    public static final String PROP_INTENSITY = "Intensity";
    public static final String PROP_UNIT = "Unit";

    private static final String UNIT_LUX = "lux";
    private static final String FLAVOR_SCH = "schwaiger";

    @Override
    public void setImageResource() {
        sensorImage.setImageResource(ResourceIds.resourceIdLightIntensity);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.stringIdSensorTitle);
    }

    @Override
    public void updateService() {
        // Each property is handled only when it is present, so a missing Intensity or Unit leaves
        // the earlier text in place.
        if (service.getPropertyMap().containsKey(PROP_INTENSITY)) {
            String value = service.getPropertyMap().get(PROP_INTENSITY).getValue().asString();

            sensorValue.setText(value);
        }

        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty unitProperty = service.getPropertyMap().get(PROP_UNIT);
            // The Unit value is used as an index into its own options, e.g. value 1 shows the
            // second option's string; an index past the end of the list throws.
            String unit = unitProperty.getOptions().get(unitProperty.getValue().asInt()).asString();
            sensorUnit.setText(unit);
        }
    }

    public LightIntensityService(Context context) {
        super(context, PROP_INTENSITY, TYPE, true);
            super.setContentDescriptions(TYPE);
    }
}
