/*
 * Door lock toggle driven by the State property, where 0 shows the locked icon and text and 1 the
 * unlocked ones. Any other value leaves the view as it was. A click outside an action set sends
 * the toggle's checked state as 1 or 0. Inside an action set it sends the opposite of the State
 * setting already stored for this device there.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ToggleServiceView;

import androidx.core.content.ContextCompat;

import logging.Logger2;

@ObloServiceView(names = {"doorLock0"}, type = DoorLock0Service.TYPE)
public class DoorLock0Service extends ToggleServiceView {
    // Latest State property, refreshed on each update.
    DeviceProperty obloProperty;
    private Logger2 mLogger = Logger2.forClass(DoorLock0Service.class);
    public static final String PROPERTY = "State";
    public static final String TYPE = "DoorLockService";

    private Context context;

    public DoorLock0Service(Context context) {
        super(context, TYPE, PROPERTY);
        this.context = context;
        mLogger.debug("DoorLockService: constructor");
    }


    // Expects this device to be among the action set's devices; a missing State setting counts as
    // false, so a click then sends 1.
    private boolean getValueFromActionSet() {
        ActionSetDevice device = actionSet.getDevices()
                .find(candidate -> candidate.getId().equals(deviceId));
        ActionSetDeviceSettings setting = device.getSettings()
                .find(candidate -> candidate.getProperty().equals(PROPERTY));
        return setting != null && setting.getValue().getIntValue() != 0;
    }

    @Override
    public void onToggleButtonClick() {
        mLogger.debug("onClick: ");
        if (service.getPropertyMap().containsKey(PROPERTY)) {

            // Stays 0 only if neither branch assigns it; both branches below always assign a
            // value.
            Integer value = 0;

            if (actionSet != null) {
                // Inverts the stored setting: a nonzero stored State sends 0, otherwise 1.
                value = getValueFromActionSet() ? 0 : 1;
            } else {
                value = toggleButton.isChecked() ? 1 : 0;
            }
            sendToggleButtonCommand(PROPERTY, value);
        }
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if (service.getPropertyMap().containsKey(PROPERTY)) {

            obloProperty = service.getPropertyMap().get(PROPERTY);
            // Values other than 0 and 1 change neither the icon nor the text.
            if (obloProperty.getValue().getIntValue() == 0) {
                toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(context, ResourceIds.ic_doorlock_locked));
                stateText.setText(StringIds2.locked);

            } else if (obloProperty.getValue().getIntValue() == 1) {
                toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(context, ResourceIds.ic_doorlock_unlocked));
                stateText.setText(StringIds2.unlocked);
            }
        }
        mLogger.verbose("<--- updateService() ");
    }
}
