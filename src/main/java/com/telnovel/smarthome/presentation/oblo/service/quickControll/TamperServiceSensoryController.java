/*
 * Renders a tamper sensor on the smart-sensor layout with a detail icon and an active or inactive
 * line from the boolean Activated property. When interactive icons are enabled, a false value
 * swaps in the no-tamper icon. Unlike the dashboard tamper view, it does not adjust title
 * visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SmartSensorService;

import app.util2.ResourceConfig;

@ObloServiceView(names = {TamperServiceSensoryController.TYPE, "tamper0"}, type = TamperServiceSensoryController.TYPE)
public class TamperServiceSensoryController extends SmartSensorService {

    public static final String TYPE = "TamperService";
    // Private because only this view reads the key.
    private static final String PROP_TAMPER_ACTIVATED = "Activated";

    public TamperServiceSensoryController(Context context) {
        super(context, PROP_TAMPER_ACTIVATED, TYPE, false);
        super.setContentDescriptions(TYPE);
    }


    @Override
    public void setImageResource()
    {
        sensorImage.setImageResource(ResourceIds.ic_detail_tamper);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.tamper);
    }

    @Override
    public void updateService() {
        // If Activated is missing, the icon and text are left untouched.
        if (service.getPropertyMap().containsKey(PROP_TAMPER_ACTIVATED)) {
            DeviceProperty tamperProp = service.getPropertyMap().get(PROP_TAMPER_ACTIVATED);

            // True keeps the tamper detail icon and false switches to the no-tamper icon. With
            // interactive icons off, the icon stays as set at setup.
            if (ResourceConfig.isInteractiveQcIconsEnabled()) {
                int iconid = tamperProp.getValue().asBoolean() ? ResourceIds.ic_detail_tamper : ResourceIds.ic_detail_notamper;
                sensorImage.setImageResource(iconid);
            }

            // A true value maps to the active label and false to the inactive label.
            sensorValue.setText(tamperProp.getValue().asBoolean() ? StringIds2.state_active : StringIds2.state_inactive);
        }
    }
}
