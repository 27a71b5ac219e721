/*
 * Shows an alarm status as a toggle button: the constructor binds the view to the AlarmService
 * type and the AlarmStatus property, and updateService copies that property's boolean value onto
 * toggleButton.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ToggleServiceView;

import logging.Logger2;

@ObloServiceView(names = "AlarmService", property = "AlarmStatus", type = "AlarmService")
public class ToggleService extends ToggleServiceView {

    public static final String TYPE = "AlarmService";
    public static final String PROPERTY = "AlarmStatus";

    private Logger2 mLogger = Logger2.forClass(ToggleService.class);

    public ToggleService(Context context) {
        super(context, TYPE, PROPERTY);
    }

    @Override
    public void onToggleButtonClick() {

    }

    @Override
    public void updateService() {
        // Entry and exit of each refresh are logged at verbose level.
        mLogger.verbose("---> updateService()");
        // When the service has no AlarmStatus entry, the button keeps its previous checked state.
        if(service.getPropertyMap().containsKey(PROPERTY)) {
            DeviceProperty property =
                    service.getPropertyMap().get(PROPERTY);
            boolean checked = property.getValue().asBoolean();
            toggleButton.setChecked(checked);
        }
        mLogger.verbose("<--- updateService() ");
    }
}
