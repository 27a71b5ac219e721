/*
 * Renders a tamper sensor on the sensor-with-unit layout, showing an active or inactive line from
 * the boolean Activated property. When interactive quick-control icons are enabled, the icon also
 * switches with the state. Title visibility is set by the base class after every update.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import app.util2.ResourceConfig;

@ObloServiceView(names = {TamperService.TYPE, "tamper0"}, type = TamperService.TYPE)
public class TamperService extends SensorWithUnitService {

    public static final String TYPE = "TamperService";
    // Private because only this view reads the key.
    private static final String PROP_TAMPER_ACTIVATED = "Activated";

    public TamperService(Context context) {
        super(context, PROP_TAMPER_ACTIVATED, TYPE, false);
        super.setContentDescriptions(TYPE);
    }


    @Override
    public void setImageResource()
    {
        sensorImage.setImageResource(ResourceIds.tamper_sensor);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.tamper);
    }

    @Override
    public void updateService() {
        // If Activated is missing, both the icon and the text keep their previous state.
        if (service.getPropertyMap().containsKey(PROP_TAMPER_ACTIVATED)) {
            DeviceProperty tamperProp = service.getPropertyMap().get(PROP_TAMPER_ACTIVATED);

            // With interactive icons off, the icon stays as setImageResource set it. With them on,
            // true selects the active tamper icon and false the plain one.
            if (ResourceConfig.isInteractiveQcIconsEnabled()) {
                int iconid = tamperProp.getValue().asBoolean() ? ResourceIds.tamper_sensor_active : ResourceIds.tamper_sensor;
                sensorImage.setImageResource(iconid);
            }

            // A true value maps to the active label and false to the inactive label.
            sensorValue.setText(tamperProp.getValue().asBoolean() ? StringIds2.state_active : StringIds2.state_inactive);
        }
        setServiceTitleVisibility();
    }

}
