/*
 * Shows a light's State as a pair of on and off buttons and sends a toggle command when either one
 * is tapped. Outside an action set, the buttons mirror the live State. Inside one, they mirror the
 * setting saved for this device and service. Both buttons stay unselected when no such setting
 * exists or when it is not enabled in the summary.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.model2.DeviceProperty;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.LightSwitchServiceView;

import logging.Logger2;

@ObloServiceView(names = {LightServiceAZCLightButtons.TYPE, "light0"}, type = LightServiceAZCLightButtons.TYPE, property = LightServiceAZCLightButtons.PROPERTY)

public class LightServiceAZCLightButtons extends LightSwitchServiceView {

    public final static String TYPE = "LightService";
    public static final String PROPERTY = "State";
    private Logger2 mLogger = Logger2.forClass(LightServiceAZCLightButtons.class);

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        // Nothing changes when the service lacks State, so the buttons keep their earlier
        // selection.
        if (service.getPropertyMap().containsKey(PROPERTY)) {
            if (actionSet != null) {

                ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().findFirst(item -> item.getId().equals(deviceId));
                // A missing device short-circuits to null, so the settings lookup is never called
                // on it.
                ActionSetDeviceSettings options = actionSetDevice == null ? null : actionSetDevice.getSettings().findFirst(item -> item.getServiceName().equals(service.getName()));

                if (options != null && options.isEnabledInSummary()) {
                    if (options.getValue().asBoolean()) {
                        buttonLightOn.setSelected(true);
                        buttonLightOff.setSelected(false);
                    } else {
                        buttonLightOn.setSelected(false);
                        buttonLightOff.setSelected(true);
                    }
                } else {
                    // With no enabled setting for this light, neither button is shown as selected.
                    buttonLightOn.setSelected(false);
                    buttonLightOff.setSelected(false);
                }

            } else {

                DeviceProperty property = service.getPropertyMap().get(PROPERTY);

                if (property.getValue().asBoolean()) {
                    buttonLightOn.setSelected(true);
                    buttonLightOff.setSelected(false);
                } else {
                    buttonLightOn.setSelected(false);
                    buttonLightOff.setSelected(true);
                }
            }
        }
        mLogger.verbose("<--- updateService() ");
    }

    @Override
    public void onLightOnButtonClick() {
        mLogger.debug("onClick: ");
        // Sends State true on the service's own name; the off button mirrors this with false.
        sendToggleButtonCommand(service.getName(), PROPERTY, true, false);
    }

    @Override
    public void onLightOffButtonClick() {
        mLogger.debug("onClick: ");
        sendToggleButtonCommand(service.getName(), PROPERTY, false, false);
    }

    public LightServiceAZCLightButtons(Context context) {
        super(context, TYPE, PROPERTY);
        mLogger.debug("LightServiceAZCToggle: constructor");

    }
}
