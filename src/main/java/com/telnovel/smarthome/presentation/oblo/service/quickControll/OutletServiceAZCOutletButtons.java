/*
 * Drives an outlet through a pair of on and off buttons bound to the State property of
 * OutletService. A button click sends a toggle command for State on the current service.
 * updateService highlights one button from the live State value, or from the saved setting for
 * this device and service when the view is editing an action set.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.model2.DeviceProperty;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.LightSwitchServiceView;

import logging.Logger2;

@ObloServiceView(names = "OutletService",
        property = OutletServiceAZCOutletButtons.PROPERTY, type = OutletServiceAZCOutletButtons.TYPE)
public class OutletServiceAZCOutletButtons extends LightSwitchServiceView {
    public static final String TYPE = "OutletService";
    public static final String PROPERTY = "State";

    private Logger2 mLogger = Logger2.forClass(OutletServiceAZCOutletButtons.class);

    public OutletServiceAZCOutletButtons(final Context context) {
        super(context, TYPE, PROPERTY);
        mLogger.debug("OutletServiceAZCOutletButtons: constructor");

    }

    @Override
    public void onLightOffButtonClick() {
        mLogger.debug("onClick: ");
        // Off and on differ only in the value sent, false here and true below; the other arguments
        // are identical.
        sendToggleButtonCommand(service.getName(), PROPERTY, false, false);
    }

    @Override
    public void onLightOnButtonClick() {
        mLogger.debug("onClick: ");
        sendToggleButtonCommand(service.getName(), PROPERTY, true, false);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        // When the service has no State property nothing changes, so the buttons keep their last
        // selection.
        if(service.getPropertyMap().containsKey(PROPERTY)) {
            if(actionSet != null) {
                // Finds this device's entry in the action set, then the setting whose service name
                // matches this service. A null at either step falls through to clearing both
                // buttons.
                ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().findFirst((device) -> device.getId().equals(deviceId));
                ActionSetDeviceSettings actionSetDeviceSettings = actionSetDevice == null ? null : actionSetDevice.getSettings().findFirst((settings) -> settings.getServiceName().equals(service.getName()));
                // A setting that is not enabled in the summary also clears both buttons, so
                // neither on nor off appears chosen.
                if(actionSetDeviceSettings != null && actionSetDeviceSettings.isEnabledInSummary()) {
                    buttonLightOn.setSelected(actionSetDeviceSettings.getValue().asBoolean());
                    buttonLightOff.setSelected(!actionSetDeviceSettings.getValue().asBoolean());
                } else {
                    buttonLightOn.setSelected(false);
                    buttonLightOff.setSelected(false);
                }
            } else {
                // Without an action set, the live State value selects one button and deselects the
                // other.
                DeviceProperty deviceProperty = service.getPropertyMap().get(PROPERTY);
                buttonLightOn.setSelected(deviceProperty.getValue().asBoolean());
                buttonLightOff.setSelected(!deviceProperty.getValue().asBoolean());
            }
        }
        mLogger.verbose("<--- updateService() ");
    }
}
