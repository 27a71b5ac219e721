/*
 * Checkbox view that edits the boolean "Toggle" property of a light inside an automation action
 * set. initFields adds a debounced touch listener that sets toggleTouched, so the next
 * onCheckedChanged counts as a user change and is written back through
 * updateActionSetDeviceProperty. updateService fills the box from the attached action set entry,
 * or else from the light's live property, while the flag is false, so those loads are not saved.
 * The two getSceneSettings overloads report the toggle from a cached action set looked up by id,
 * or from the checkbox.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.toggleServices;

import app.DeviceCacheManager;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.DebouncedTouchListener;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.CheckBoxServiceView;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under TYPE and the name light0, both with the LightService type.
 */
@ObloServiceView(names = {LightRuleToggleService.TYPE, "light0"}, type = LightRuleToggleService.TYPE)
public class LightRuleToggleService extends CheckBoxServiceView {
    public final static String PROPERTY = "Toggle";
    public static final String TYPE = "LightService";
    private Logger2 mLogger = Logger2.forClass(LightRuleToggleService.class);

    // Passed to DebouncedTouchListener as its period.
    private static final int DEBOUNCE_PERIOD = 500;

    public LightRuleToggleService(Context context) {
        super(context, TYPE,PROPERTY);
    }

    // Returns null; this view reports its state only through the getSceneSettings overloads.
    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    // actionSetId must name an action set in DeviceCacheManager's cache, because the result is
    // used without a check. The method emits one SceneSetting per Toggle setting of this device.
    // For example, [Toggle=false, another property] gives one entry with value false. A missing
    // device entry gives an empty list.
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

    // Runs after super.initFields so that toggleCheckBox exists. Returning false leaves the touch
    // unconsumed, so the checkbox still toggles and fires onCheckedChanged with the flag already
    // set.
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initFields() {
        super.initFields();
        toggleCheckBox.setOnTouchListener(new DebouncedTouchListener(DEBOUNCE_PERIOD) {
            @Override
            public boolean onDebouncedTouch(View v, MotionEvent event) {
                toggleTouched = true;
                return false;
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saves only while toggleTouched is set, and then clears it, so one debounced touch
        // authorises one saved change.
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
