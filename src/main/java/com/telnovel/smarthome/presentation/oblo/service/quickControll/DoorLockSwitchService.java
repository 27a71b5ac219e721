/*
 * Door lock shown as an on/off switch bound to DoorState, checked when the current value maps to
 * the "Unlock" option. The switch sends 1 for checked and 0 for unchecked, but only after a user
 * touch. That way the programmatic setChecked in updateService does not send anything back.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;
import android.widget.CompoundButton;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import logging.Logger2;

import java.util.List;

@ObloServiceView(names = {DoorLockSwitchService.TYPE}, type = DoorLockSwitchService.TYPE)
public class DoorLockSwitchService extends SwitchServiceView {
    public static final String TYPE = "DoorLockService";
    public static final String PROP_DOOR_STATE = "DoorState";
    public static final String PROP_UNLOCKED = "Unlock";
    private Logger2 mLogger = Logger2.forClass(DoorLockService.class);

    public DoorLockSwitchService(Context context) {
        super(context, TYPE, PROP_DOOR_STATE, context.getString(StringIds2.door_lock_switch_text));
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Checked maps to 1 and unchecked to 0, the same numbers onCheckedChanged sends.
        ServiceValue serviceValue = new PrimitiveValue(switchCompat.isChecked() ? 1 : 0);
        mLogger.debug("getCurrentServiceValue: " + serviceValue);
        return serviceValue;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a touch-initiated change is sent; the flag is cleared after every change, whether
        // or not it was sent.
        if (switchTouched)
            sendChangePropertyCommand(PROP_DOOR_STATE, isChecked ? new PrimitiveValue(1) : new PrimitiveValue(0));
        switchTouched = false;
    }

    @Override
    public void updateService() {
        if (service.getPropertyMap().containsKey(PROP_DOOR_STATE)) {
            DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_DOOR_STATE);
            List<ServiceValue> options = deviceProperty.getOptions();
            // DoorState is used as an index into the options; e.g. with options "Lock" and
            // "Unlock", value 1 selects "Unlock" and checks the switch. A value outside the list
            // throws.
            switchCompat.setChecked(options.get(deviceProperty.getValue().getIntValue()).getStringValue().equals(PROP_UNLOCKED));
        }
        setViewForDashboard();
    }
}
