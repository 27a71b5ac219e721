/*
 * Door lock toggle driven by DoorState (0 locked, 1 unlocked). A DoorLockReportedState reading is
 * appended to the status text when present. A click sends the opposite state and starts a
 * repeating pulse animation, and the pulse runs until an update shows DoorState 0 or 1. While the
 * device is restricted for limited operation, updateService shows a non-clickable initializing
 * view with the pulse running instead. The animator field is shared by all these paths, which
 * start and cancel it.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.gateway.model.DeviceStatus;

import app.model2.DeviceProperty;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ToggleServiceView;

import androidx.core.content.ContextCompat;

import logging.Logger2;

import app.util2.ReasonCode;

@ObloServiceView(names = {DoorLockService.TYPE}, type = DoorLockService.TYPE)
public class DoorLockService extends ToggleServiceView {

    DeviceProperty doorStateProperty;
    DeviceProperty reportedStateProperty;
    private Logger2 mLogger = Logger2.forClass(DoorLockService.class);
    private static final String PROPERTY_DOOR_STATE = "DoorState";
    private static final String PROPERTY_REPORTED_STATE = "DoorLockReportedState";
    public static final String TYPE = "DoorLockService";

    private Context context;
    ObjectAnimator scaleDown;

    public DoorLockService(Context context) {
        super(context, TYPE, PROPERTY_DOOR_STATE);
        this.context = context;
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.2f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.2f);
        // A single target value makes each pulse run from the button's current scale to 1.2 over
        // 310 ms; the repeat count and mode are set just before each start.
        scaleDown = ObjectAnimator.ofPropertyValuesHolder(toggleButton, scaleX, scaleY);
        scaleDown.setDuration(310);
        mLogger.debug("DoorLockService: constructor");
    }

    private void checkDoorLockPropertyStates() {
        // Restores clickability that setupInitializingView may have turned off.
        toggleButton.setClickable(true);
        doorStateProperty = service.getPropertyMap().get(PROPERTY_DOOR_STATE);
        stateText.setAllCaps(true);
        if (doorStateProperty.getValue().getIntValue() == 0) {
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(context, ResourceIds.ic_doorlock_small_locked));
            stateText.setText(StringIds2.locked);
            // A known state stops the pulse started by a click or by the initializing view, and
            // the scale is reset since cancel leaves it mid-animation.
            scaleDown.cancel();
            toggleButton.setScaleX(1f);
            toggleButton.setScaleY(1f);
        } else if (doorStateProperty.getValue().getIntValue() == 1) {
            toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(context, ResourceIds.ic_doorlock_small_unlocked));
            stateText.setText(StringIds2.unlocked);
            scaleDown.cancel();
            toggleButton.setScaleX(1f);
            toggleButton.setScaleY(1f);

        }

        if (service.getPropertyMap().containsKey(PROPERTY_REPORTED_STATE)) {
            reportedStateProperty = service.getPropertyMap().get(PROPERTY_REPORTED_STATE);
            // Cuts any earlier " | ..." suffix so repeated updates do not stack it; e.g. "Locked |
            // Reported unlocked" is first trimmed back to "Locked".
            String shown = stateText.getText().toString();
            if (shown.contains(" | ")) {
                stateText.setText(shown.substring(0, shown.indexOf(" | ")));
            }
            // The separator is appended even when the reported value is neither 0 nor 1, leaving
            // the text ending in " | ".
            stateText.setText(stateText.getText().toString().concat(" | "));
            if (reportedStateProperty.getValue().getIntValue() == 0) {
                stateText.setText(stateText.getText().toString().concat(getResources().getString(StringIds2.reported_locked)));
            } else if (reportedStateProperty.getValue().getIntValue() == 1) {
                stateText.setText(stateText.getText().toString().concat(getResources().getString(StringIds2.reported_unlocked)));
            }
        }
    }

    // Expects this device to be in the action set; a missing DoorState setting counts as false.
    private boolean getValueFromActionSet() {
        ActionSetDevice device = actionSet.getDevices()
                .find(candidate -> candidate.getId().equals(deviceId));
        ActionSetDeviceSettings setting = device.getSettings()
                .find(candidate -> candidate.getProperty().equals(PROPERTY_DOOR_STATE));
        return setting != null && setting.getValue().getIntValue() != 0;
    }

    private void setupInitializingView() {
        toggleButton.setClickable(false);
        toggleButton.setBackgroundDrawable(ContextCompat.getDrawable(context, ResourceIds.ic_doorlock_small_extra_unlocked));
        stateText.setText(StringIds2.initializing);
        stateText.setAllCaps(false);
        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDown.start();
    }


    @Override
    public void onToggleButtonClick() {
        mLogger.debug("onClick: ");
        // Remains 0 when DoorState is absent or its value is null, so 0 is sent in those cases.
        Integer value = 0;
        if (service.getPropertyMap().containsKey(PROPERTY_DOOR_STATE)) {
            doorStateProperty = service.getPropertyMap().get(PROPERTY_DOOR_STATE);
            if (actionSet != null) {
                value = getValueFromActionSet() ? 0 : 1;
            } else {
                if (doorStateProperty.getValue() != null) {
                    // Any current value other than 0 sends 0, so only a locked door (0) sends 1.
                    value = doorStateProperty.getValue().getIntValue() == 0 ? 1 : 0;
                }

            }
        }
        sendToggleButtonCommand(PROPERTY_DOOR_STATE, value);
        // The pulse shows a command is pending and keeps repeating until
        // checkDoorLockPropertyStates sees DoorState 0 or 1.
        scaleDown.setRepeatCount(ObjectAnimator.INFINITE);
        scaleDown.setRepeatMode(ObjectAnimator.REVERSE);
        scaleDown.start();
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if (service.getPropertyMap().containsKey(PROPERTY_DOOR_STATE)) {
            // A restricted device whose reason is limited operation gets the initializing view;
            // every other status goes through the normal state display.
            if (getDevice().getStatus() == DeviceStatus.DEVICE_RESTRICTED && getDevice().getStatusReason().intValue() == ReasonCode.LIMITED_OPERATION.getValue())
                setupInitializingView();
            else
                checkDoorLockPropertyStates();
        }
        setViewForDashboard();
        mLogger.verbose("<--- updateService() ");
    }
}
