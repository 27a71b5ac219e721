/*
 * Checkbox view that edits the boolean "Toggle" property of a binary switch inside an automation
 * action set. updateService fills the checkbox from the attached action set entry, or else from
 * the device's live property. A change made while toggleTouched is set is written back through
 * updateActionSetDeviceProperty. The two getSceneSettings overloads report the toggle from a
 * cached action set looked up by id, or from the checkbox as it stands.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.toggleServices;

import app.DeviceCacheManager;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.widget.CompoundButton;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.CheckBoxServiceView;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under TYPE and the names binary0 to binary6, all with the same service type.
 */
@ObloServiceView(names = {BinarySwitchRuleToggleService.TYPE,"binary0","binary1","binary2","binary3","binary4","binary5","binary6"}, type = BinarySwitchRuleToggleService.TYPE)
public class BinarySwitchRuleToggleService extends CheckBoxServiceView {
    public static final String TYPE = "BinarySwitchService";
    private static final String PROPERTY = "Toggle";
    private static final Logger2 mLogger = Logger2.forClass(BinarySwitchRuleToggleService.class);

    public BinarySwitchRuleToggleService(Context context) {
        super(context, TYPE,PROPERTY);
    }

    // Returns null; this view reports its state only through the getSceneSettings overloads.
    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    // actionSetId must name an action set in DeviceCacheManager's cache, because the result is
    // used without a check. The method emits one SceneSetting per Toggle setting of this device.
    // For example, settings [Toggle=true, another property] give one entry with value true. A
    // missing device entry gives an empty list.
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer actionSetId){
        List<DeviceControlView.SceneSetting> sceneSettings = new ArrayList<>();
        ActionSet actionSet = DeviceCacheManager.getInstance().getActionSetById(actionSetId);
        ActionSetDevice asd = actionSet.getActionSetDevices().findFirst(p->p.getId().equals(deviceId));
        if (asd!=null) {
            for(ActionSetDeviceSettings settings: asd.getSettings()) {
                ServiceValue value = settings.getValue();
                if (settings.getProperty().equals(PROPERTY))
                    sceneSettings.add(new DeviceControlView.SceneSetting(service.getName(),  service.getType(), PROPERTY,
                            new PrimitiveValue(value.getAsBoolean())));
            }
        }

        return sceneSettings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves only while toggleTouched is set, so a setChecked call made while it is false, as
        // in updateService, changes the box without saving. Clearing the flag afterwards limits
        // each set flag to one change.
        if(toggleTouched){
            mLogger.verbose("ServiceTypeCheckbox: onCheckedChanged: " + isChecked);
            super.updateActionSetDeviceProperty(service.getName(), PROPERTY, new PrimitiveValue(isChecked));
        }
        toggleTouched = false;
    }

    @Override
    public void updateService() {
        if (service == null)
            return;
        // With an action set attached, isEnabledInSummary drives the box, and the return skips the
        // live property. A device with no Toggle entry leaves the box unchanged.
        if (this.actionSet != null){
            ActionSetDevice asdevice = this.actionSet.getActionSetDevices().findFirst(p -> p.getId().equals(this.deviceId));
            ActionSetDeviceSettings settings = asdevice.getSettings().findFirst(p->p.getProperty().equals(PROPERTY));
            if (settings != null) {
                boolean value = settings.isEnabledInSummary();
                toggleCheckBox.setChecked(value);
            }
            return;
        }
        // Without an action set, the live property value is shown; if the map has no Toggle key,
        // the box is left as it was.
        if (service.getPropertyMap().containsKey(PROPERTY)) {
            boolean value = service.getPropertyMap().get(PROPERTY).getValue().getAsBoolean();
            toggleCheckBox.setChecked(value);
        }
    }

    // Always a single entry, taken from the checkbox state rather than from any stored setting.
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings() {
        List<DeviceControlView.SceneSetting> settings = new ArrayList<>();
        settings.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), PROPERTY,
                new PrimitiveValue(toggleCheckBox.isChecked())));
        return settings;
    }
}
