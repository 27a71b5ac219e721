/*
 * Switch view for the Basic service of a dimmer, linking its State property with the Level of the
 * device's MultilevelSwitchService while an action set is edited. A debounced touch listener sets
 * switchTouched, and onCheckedChanged uses that flag to tell user toggles from programmatic ones.
 * User toggles record one property in the action set and send a command for the other.
 * Programmatic toggles only record State. updateService sets the switch from the parent's Level,
 * and getSceneSettings(sceneId) reads back the stored State entries of the action set from
 * DeviceCacheManager.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.DeviceCacheManager;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.model2.ObloDevice;
import app.model2.DeviceProperty;
import app.model2.Service2;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.telnovel.smarthome.presentation.oblo.DebouncedTouchListener;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

@ObloServiceView(names={"BasicService", "basic0"}, type="BasicService")
public class BasicServiceDimmers extends SwitchServiceView {
    public static final String TYPE = "Basic";
    public static final String PROPERTY = "State";
    public static final String PROP_LEVEL = "Level";
    public static final String SERVICE_MULTILEVEL = "multilevel0";
    private Logger2 mLogger = Logger2.forClass(BasicServiceDimmers.class);
    private static final int DEBOUNCE_PERIOD = 500;

    public BasicServiceDimmers(Context context) {
        super(context, TYPE, PROPERTY, context.getResources().getString(StringIds2.defaultSwitchLabel));
    }

    // Always null, so this view gives no current value of its own.
    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }


    // Builds a single scene entry from this service's name and type, using the switch's current
    // checked state as the State value.
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings() {
        List<DeviceControlView.SceneSetting> settings = new ArrayList<>();
        settings.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), PROPERTY,
                new PrimitiveValue(switchCompat.isChecked())));
        return settings;
    }

    // Adds a touch listener to the switch after the parent has set up its fields, so switchCompat
    // exists when it is wired.
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initFields() {
        super.initFields();
        switchCompat.setOnTouchListener(new DebouncedTouchListener(DEBOUNCE_PERIOD) {
            @Override
            public boolean onDebouncedTouch(View v, MotionEvent event) {
                // Marks the next checked change as user-made. Touches closer together than
                // DEBOUNCE_PERIOD (500) are filtered by DebouncedTouchListener before reaching
                // this method. Returning false does not consume the touch here.
                switchTouched = true;
                return false;
            }
        });
    }

    // Finds the name of the device's first MultilevelSwitchService from the device cache by
    // deviceId.
    private String getMultiLevelServiceName() {
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
        if (device != null) {
            List<Service2> services = device.findServices("MultilevelSwitchService");
           if (services != null && services.size() > 0) {
               return services.get(0).getName();
           }
        }
        // Falls back to the type string itself as the service name when the device is not cached
        // or has no such service.
        return "MultilevelSwitchService";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mLogger.verbose("onCheckedChanged: " + isChecked);
        if(actionSetId == null) {
            super.onCheckedChanged(buttonView, isChecked);
        }
        else {
            // A user toggle on records one side in the action set and sends a command for the
            // other. Turning on stores State true and sends Level 100 to the multilevel service.
            // Turning off stores Level 0 there and sends State false.
            if (switchTouched) {
                if (isChecked) {
                    PrimitiveValue newValue = new PrimitiveValue(100);
                    updateActionSetDeviceProperty(service.getName(), PROPERTY, new PrimitiveValue(true));
                    sendChangePropertyCommand(getMultiLevelServiceName(), PROP_LEVEL, newValue, false);
                } else {
                    updateActionSetDeviceProperty(getMultiLevelServiceName(), PROP_LEVEL, new PrimitiveValue(0));
                    sendChangePropertyCommand(service.getName(), PROPERTY, new PrimitiveValue(false), false);
                }
            } else {
                // Programmatic changes only record State. Under a multilevel parent whose Level is
                // above zero, State is stored as true whatever isChecked says, e.g. Level 30 with
                // isChecked false still stores true.
                if (service.getParentService() != null && service.getParentService().getType() != null &&
                        service.getParentService().getType().equals("MultilevelSwitchService") &&
                        service.getParentService().getPropertyMap().get(PROP_LEVEL).getValue().intValue() > 0) {
                    updateActionSetDeviceProperty(service.getName(), PROPERTY, new PrimitiveValue(true));
                } else {
                    updateActionSetDeviceProperty(service.getName(), PROPERTY, new PrimitiveValue(isChecked));
                }
            }
            // Reset after every action-set change so that only the change right after a touch
            // counts as user-made.
            switchTouched = false;
        }
    }

    @Override
    public void updateService() {
        if(service == null)
            return;

        // In action-set mode the switch reflects the parent's Level (above zero means checked)
        // rather than State. The setChecked here reaches onCheckedChanged with switchTouched
        // false, so it only records State.
        if(actionSetId != null) {
         if(service.getParentService() != null && service.getParentService().getType() != null &&
                    service.getParentService().getType().equals("MultilevelSwitchService")) {
                DeviceProperty property = service.getParentService().getPropertyMap().get(PROP_LEVEL);
                ServiceValue value = property.getValue();
                boolean check = value.intValue() > 0 ? true : false;
                switchCompat.setChecked(check);
            }
        }
        else {
            // Outside action sets, shows the State boolean when the service has that property and
            // otherwise leaves the switch as it is.
            if (service.getPropertyMap().containsKey(PROPERTY)) {
                boolean check = service.getPropertyMap().get(PROPERTY).getValue().booleanValue();
                switchCompat.setChecked(check);
            }
        }
        setViewForDashboard();
    }

    // Looks up the action set by sceneId and this device's entry in it by deviceId; with no
    // matching device entry the list is returned empty.
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer sceneId) {
        List<DeviceControlView.SceneSetting> settings = new ArrayList<>();
        ActionSetDevice actionSetDevice = DeviceCacheManager.getInstance().getActionSetById(sceneId)
                .getDevices().find(device -> device.getDeviceId().equals(deviceId));
        if (actionSetDevice != null) {
            List<ActionSetDeviceSettings> actionSetDeviceSettings = actionSetDevice.getSettings();
            for (ActionSetDeviceSettings actionSetSettings : actionSetDeviceSettings) {
                ServiceValue newValue = actionSetSettings.getValue();
                // Only State settings become scene entries, each converted to a boolean; other
                // properties such as Level are skipped.
                if (actionSetSettings.getPropertyName().equals(PROPERTY)) {
                    settings.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), PROPERTY,
                            new PrimitiveValue(newValue.booleanValue())));
                }
            }
        }
        return settings;
    }
}
