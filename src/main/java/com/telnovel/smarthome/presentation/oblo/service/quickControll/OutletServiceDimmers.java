/*
 * Abstract switch view for an outlet whose on/off State is tied to a companion dimmer service of
 * type associatedServiceType. Outside an action set it shows the live State and Name and leaves
 * toggles to the base switch. Inside an action set it links switch changes to the dimmer's Level
 * property, writing State or Level into the action set or sending commands. A debounced touch
 * listener sets switchTouched so onCheckedChanged can tell user toggles from programmatic ones,
 * and the flag is reset after each action-set change.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.DeviceCacheManager;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.model2.ObloDevice;
import app.model2.DeviceProperty;
import app.model2.Service2;

import app.automation.ActionSet;
import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.oblo.DebouncedTouchListener;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

@ObloServiceView(names = {"OutletService", "outlet0"},
        type = OutletServiceDimmers.TYPE)
public abstract class OutletServiceDimmers extends SwitchServiceView {

    public static final String PROP_OUTLET_STATE = "State";
    public static final String PROP_NAME = "Name";
    public static final String TYPE = "OutletService";

    private static final Logger2 mLogger = Logger2.forClass(OutletServiceDimmers.class);
    // Type of the dimmer service paired with this outlet. It is empty for the two-argument
    // constructor, so the parent-service checks then match only a parent whose type is also empty.
    private String associatedServiceType;
    private static final int DEBOUNCE_PERIOD = 500;

    public static final String DIM_TYPE = "DimOutletService";
    public static final String DIM_PROPERTY = "Level";



    // Builds the view with the generic outlet title and no paired dimmer type.
    public OutletServiceDimmers(Context context, String serviceName) {
        super(context, TYPE,
                PROP_OUTLET_STATE, SmartHomeApplication.getAppContext().getString(StringIds2.outletTitle));

        associatedServiceType = "";
    }

    // Same title as the other constructor, but records the dimmer type that switch changes are
    // linked to.
    public OutletServiceDimmers(Context context, String associatedServiceType, String serviceName) {
        super(context, TYPE,
                PROP_OUTLET_STATE, SmartHomeApplication.getAppContext().getString(StringIds2.outletTitle));

        this.associatedServiceType = associatedServiceType;
    }

    // Resolves the dimmer service's real name by looking up the cached device and taking the first
    // service of associatedServiceType. If the device is not cached or has no such service, it
    // falls back to the type string itself, for example DimService.
    private String getDimServiceName() {
        String dimServiceName = associatedServiceType;
        ObloDevice obloDev = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
        if (obloDev != null) {
            List<Service2> dimServices = obloDev.findServices(associatedServiceType);
            if (dimServices != null && dimServices.size() > 0) {
                dimServiceName = dimServices.get(0).getName();
            }
        }
        return dimServiceName;
    }

    // Copies the live State into the switch and labels it with the Name property, or with
    // initialSwitchText when Name is absent.
    private void updateSwitch() {
        if (service.getPropertyMap().containsKey(PROP_OUTLET_STATE)) {
            DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_OUTLET_STATE);
            boolean newSwitchState = deviceProperty.getValue().asBoolean();
            switchCompat.setChecked(newSwitchState);
        }

        if (switchText != null) {
            if (service.getPropertyMap().containsKey(PROP_NAME)) {
                DeviceProperty nameProp = service.getPropertyMap().get(PROP_NAME);

                switchText.setText(nameProp.getValue().asString());
            } else {
                switchText.setText(initialSwitchText);
            }
            switchText.setSelected(true);
        }
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings() {
        // The single setting is built from the switch's current checked state, not from the device
        // property.
        List<DeviceControlView.SceneSetting> sceneSettings = new ArrayList<>();
        sceneSettings.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), PROP_OUTLET_STATE,new PrimitiveValue(switchCompat.isChecked())));
        return sceneSettings;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initFields() {
        super.initFields();

        // Returning false leaves the touch unconsumed, so the switch still toggles; the listener
        // only marks that the next check change came from the user.
        switchCompat.setOnTouchListener(new DebouncedTouchListener(DEBOUNCE_PERIOD) {
            @Override
            public boolean onDebouncedTouch(View v, MotionEvent event) {
                switchTouched = true;
                return false;
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        mLogger.verbose("onCheckedChanged: " + checked);

        // With no action set, the base class handles the toggle as usual.
        if (actionSetId == null) {
            super.onCheckedChanged(compoundButton, checked);
        } else {
            if (switchTouched) {
                // User turned the switch on: State true is stored in the action set and the dimmer
                // Level is commanded to 99.
                if (checked) {
                    PrimitiveValue val = new PrimitiveValue(99);

                    updateActionSetDeviceProperty(service.getName(), PROP_OUTLET_STATE, new PrimitiveValue(true));
                    sendChangePropertyCommand(getDimServiceName(), DIM_PROPERTY, val, false);
                } else {

                    // User turned the switch off: Level 0 is stored in the action set for the
                    // dimmer and State false is commanded.
                    updateActionSetDeviceProperty(getDimServiceName(), DIM_PROPERTY, new PrimitiveValue(0));
                    sendChangePropertyCommand(service.getName(), PROP_OUTLET_STATE, new PrimitiveValue(false), false);
                }
            } else {
                // check into parent values

                if ((service.getParentService() != null) && (service.getParentService().getType() != null) && (service.getParentService().getType().equals(associatedServiceType))) {

                    // Programmatic change when the parent is the paired dimmer: a Level above 0
                    // stores State true, otherwise State false is sent. Any other parent sends
                    // State false.
                    DeviceProperty levelProperty = service.getParentService().getPropertyMap().get(DIM_PROPERTY);

                    if (levelProperty.getValue().asInt() > 0) {
                        updateActionSetDeviceProperty(service.getName(), PROP_OUTLET_STATE, new PrimitiveValue(true));
                    } else {
                        sendChangePropertyCommand(service.getName(), PROP_OUTLET_STATE, new PrimitiveValue(false), false);
                    }
                } else {
                    sendChangePropertyCommand(service.getName(), PROP_OUTLET_STATE, new PrimitiveValue(false), false);
                }
            }
            // Cleared after every action-set change so the next programmatic update is not taken
            // for a touch.
            switchTouched = false;
        }
    }

    // Builds settings from the stored action set rather than the view. Only entries whose property
    // is State become settings, each relabelled with this view's service name and type. The list
    // is empty if this device has no entry.
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer actionSetId) {
        List<DeviceControlView.SceneSetting> sceneSettings = new ArrayList<>();
        ActionSet actionSet = DeviceCacheManager.getInstance().getActionSetById(actionSetId);
        ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().findFirst( ad -> ad.getId().equals(deviceId));
        if(actionSetDevice != null) {
            for (ActionSetDeviceSettings actionSetDeviceSettings : actionSetDevice.getSettings()) {
                ServiceValue value = actionSetDeviceSettings.getValue();

                if(actionSetDeviceSettings.getProperty().equals(PROP_OUTLET_STATE)) {
                    sceneSettings.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), PROP_OUTLET_STATE,new PrimitiveValue(value.asBoolean())));
                }
            }
        }

        return sceneSettings;
    }
    @Override
    public void updateService() {
        // In an action set with the paired dimmer as parent, the switch reflects the dimmer Level:
        // Level 30 checks it and Level 0 unchecks it. In every other case the live State and Name
        // are shown.
        if (actionSetId != null) {
            // check into parent values
            if ((service.getParentService() != null) && (service.getParentService().getType() != null) && (service.getParentService().getType().equals(associatedServiceType))) {

                DeviceProperty levelProperty = service.getParentService().getPropertyMap().get(DIM_PROPERTY);
                boolean newSwitchState = levelProperty.getValue().asInt() > 0;
                switchCompat.setChecked(newSwitchState);

            } else {
                updateSwitch();
            }
        } else {
           updateSwitch();
        }
        setViewForDashboard();
    }
}
