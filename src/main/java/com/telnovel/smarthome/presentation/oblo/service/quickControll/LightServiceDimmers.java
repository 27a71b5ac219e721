/*
 * Switch view for a light whose brightness may be held in a DimService Level property. It builds
 * scene settings either from the State entries of an action set or from the switch's current
 * position. onCheckedChanged routes changes three ways: outside an action set it updates the
 * device cache; inside one, a user tap splits State and Level between the action set and device
 * commands; and a programmatic change is reconciled from the saved Level. A debounced touch
 * listener sets switchTouched, which separates user taps from setChecked calls made in
 * updateService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.DeviceCacheManager;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import app.automation.ActionSet;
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
import java.util.Map;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

@ObloServiceView(names = {LightServiceDimmers.TYPE, "light0"}, type = LightServiceDimmers.TYPE, property = LightServiceDimmers.PROPERTY_STATE)
public class LightServiceDimmers extends SwitchServiceView {

    public final static String TYPE = "LightService";
    public static final String PROPERTY_STATE = "State";
    private Logger2 mLogger = Logger2.forClass(LightServiceDimmers.class);

    public static final String SERVICE_DIM = "DimService";
    public static final String PROP_DIM_LEVEL = "Level";
    private static final int DEBOUNCE_PERIOD = 500;

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer actionSetId) {

        List<DeviceControlView.SceneSetting> settings = new ArrayList<>();

        // The id must name a cached action set, because the result is dereferenced directly.
        ActionSet actionSet = DeviceCacheManager.getInstance().getActionSetById(actionSetId);
        ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().findFirst(item -> item.getId().equals(deviceId));

        if (actionSetDevice != null) {
            for (ActionSetDeviceSettings itemSetDevice : actionSetDevice.getSettings()) {
                ServiceValue value = itemSetDevice.getValue();
                // Only State settings become scene settings, each converted to a boolean; other
                // properties such as Level are skipped.
                if (itemSetDevice.getProperty().equals(PROPERTY_STATE)) {
                    settings.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), PROPERTY_STATE, new PrimitiveValue(value.asBoolean())));
                }
            }
        }

        return settings;
    }

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings() {
        List<DeviceControlView.SceneSetting> settings = new ArrayList<>();

        // Reports the switch position as it is right now, whether or not the user touched it.
        settings.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), PROPERTY_STATE, new PrimitiveValue(switchCompat.isChecked())));

        return settings;
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        return null;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initFields() {
        super.initFields();

        switchCompat.setOnTouchListener(new DebouncedTouchListener(DEBOUNCE_PERIOD) {
            @Override
            public boolean onDebouncedTouch(final View v, final MotionEvent event) {
                switchTouched = true;
                return false;
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        mLogger.verbose("onCheckedChanged: " + isChecked);

        // With no action set or no parent service, the base switch handling runs first and the
        // cache is then updated locally.
        if (actionSetId == null || service.getParentService() == null) {
            super.onCheckedChanged(buttonView, isChecked);
            int dimLevel = 100;
            if (switchTouched) {

                // A user tap turning the light on sets State true in the cache, while turning it
                // off sets the dim Level to 0 rather than State false.
                if (isChecked) {
                    notifyCacheDevicePropertyChangedInternal(PROPERTY_STATE, new PrimitiveValue(true));
                } else {
                    PrimitiveValue primitiveValue = new PrimitiveValue(0);
                    notifyCacheDevicePropertyChangedInternal(PROP_DIM_LEVEL, primitiveValue);
                }
            } else {
                // For a programmatic change, the level is read from the first DimService on the
                // device or smart. It stays at the default of 100 when neither exists or the list
                // is empty.
                FunctionalList<Service2> services;
                if (getDevice() != null) {
                    services = getDevice().findServices(SERVICE_DIM);
                } else if (getSmart() != null) {
                    services = getSmart().findServices(SERVICE_DIM);
                } else {
                    services = new CollectionFactory<>();
                }
                if (services.size() >= 1) {
                    Service2 dimService = services.get(0);
                    Map<String, DeviceProperty> dimProps = dimService.getPropertyMap();
                    DeviceProperty dimLevelProp = dimProps.get(PROP_DIM_LEVEL);
                    dimLevel = dimLevelProp.getValue().asInt();
                }

                // State is forced to true only under a DimService parent with a positive level,
                // e.g. Level 40 gives true, while Level 0 leaves the cache alone.
                if (service.getParentService() != null && service.getParentService().getType() != null && service.getParentService().getType().equals(SERVICE_DIM) && dimLevel > 0) {
                    notifyCacheDevicePropertyChangedInternal(PROPERTY_STATE, new PrimitiveValue(true));
                }
            }
            switchTouched = false;

        } else if (switchTouched) {
            // Inside an action set, a tap on writes State true into the action set and sends Level
            // 100 to the dim service. A tap off writes Level 0 into the action set and sends State
            // false to the light.
            if (isChecked) {
                PrimitiveValue primitiveValue = new PrimitiveValue(100);
                updateActionSetDeviceProperty(service.getName(), PROPERTY_STATE, new PrimitiveValue(true));
                sendChangePropertyCommand(getDimServiceName(), PROP_DIM_LEVEL, primitiveValue, false);
            } else {
                updateActionSetDeviceProperty(getDimServiceName(), PROP_DIM_LEVEL, new PrimitiveValue(0));
                sendChangePropertyCommand(service.getName(), PROPERTY_STATE, new PrimitiveValue(false), false);
            }

        } else {
            // Expects this device and a DimService Level setting to exist in the action set, since
            // both lookups are dereferenced.
            ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().findFirst(item -> item.getId().equals(deviceId));
            ActionSetDeviceSettings value = actionSetDevice.getSettings().findFirst(item -> item.getServiceType().equals(SERVICE_DIM) && item.getProperty().equals(PROP_DIM_LEVEL));
            // A saved level above zero records State true in the action set; otherwise, including
            // under any non-dimmer parent, a State false command is sent.
            if (service.getParentService() != null && service.getParentService().getType() != null && service.getParentService().getType().equals(SERVICE_DIM) && value.getValue().asInt() > 0) {
                updateActionSetDeviceProperty(service.getName(), PROPERTY_STATE, new PrimitiveValue(true));
            } else {
                sendChangePropertyCommand(service.getName(), PROPERTY_STATE, new PrimitiveValue(false), false);
            }

        }

        // Reset on every path, so each change counts as programmatic until the next debounced
        // touch.
        switchTouched = false;
    }

    @Override
    public void updateService() {
        if (service != null) {
            // While switchTouched is set, the saved Level is not applied and the light's own State
            // is shown instead.
            if (actionSetId != null && service.getParentService() != null && service.getParentService().getType() != null && service.getParentService().getType().equals(SERVICE_DIM) && !switchTouched) {
                ActionSetDevice actionSetDevice = actionSet.getActionSetDevices().findFirst(item -> item.getId().equals(deviceId));
                ActionSetDeviceSettings value = actionSetDevice.getSettings().findFirst(item -> item.getServiceType().equals(SERVICE_DIM) && item.getProperty().equals(PROP_DIM_LEVEL));
                // A level above zero shows on, e.g. 1 checks the switch and 0 clears it.
                switchCompat.setChecked(value.getValue().asInt() > 0);

            } else if (service.getPropertyMap().containsKey(PROPERTY_STATE)) {
                DeviceProperty property = service.getPropertyMap().get(PROPERTY_STATE);
                boolean state = property.getValue().asBoolean();
                switchCompat.setChecked(state);
            }
            setViewForDashboard();
        }
    }

    // Returns the literal DimService unless the cached device has a DimService, in which case the
    // first match's name is used.
    private String getDimServiceName() {
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
        String dimServiceName = SERVICE_DIM;
        if (device != null) {
            FunctionalList<Service2> services = device.findServices(SERVICE_DIM);
            if (services != null && services.size() > 0) {
                dimServiceName = services.get(0).getName();
            }
        }
        return dimServiceName;
    }


    public LightServiceDimmers(Context context) {
        super(context, TYPE, PROPERTY_STATE, context.getResources().getString(StringIds2.stringIdDefaultLight));
    }

    public LightServiceDimmers(Context context, String name) {
        super(context, TYPE, PROPERTY_STATE, name);
    }
}
