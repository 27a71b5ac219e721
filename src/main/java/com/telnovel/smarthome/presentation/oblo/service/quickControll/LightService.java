/*
 * Switch view for a light's State. Inside an action set whose light has a parent service with a
 * Level property, it drives that Level instead of State. A debounced touch listener sets
 * switchTouched, so onCheckedChanged can tell user taps from setChecked calls made by
 * updateService; only touched changes send a command. updateService mirrors either the parent
 * dimmer's Level, where anything above zero means on, or the light's own State.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.DeviceCacheManager;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.ObloDevice;
import app.model2.Service2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.telnovel.smarthome.presentation.oblo.DebouncedTouchListener;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import logging.Logger2;

import java.util.List;

@ObloServiceView(names = {LightService.TYPE, "light0"}, type = LightService.TYPE, property = LightService.PROPERTY)
public class LightService extends SwitchServiceView {
    public final static String TYPE = "LightService";
    public static final String PROPERTY = "State";
    private Logger2 mLogger = Logger2.forClass(LightService.class);

    public static final String SERVICE_DIM = "DimService";
    public static final String PROP_DIM_LEVEL = "Level";
    private static final int DEBOUNCE_PERIOD = 500;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initFields() {
        super.initFields();

        // Returning false leaves the touch to the switch itself, so toggling still works; the
        // listener only marks the next change as coming from the user.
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
        // Without an action set, a parent service or a parent Level property, the base switch
        // handling applies.
        if (actionSetId == null || service.getParentService() == null
                || service.getParentService().getPropertyMap().get(PROP_DIM_LEVEL) == null) {
            super.onCheckedChanged(buttonView, isChecked);
        } else {
            if (switchTouched) {
                mLogger.verbose("onCheckedChanged: " + isChecked);

                // On maps to Level 100 and off to 0. The cached parent property is set before the
                // command goes out, so the local model already holds the new level.
                PrimitiveValue primitiveValue = new PrimitiveValue(isChecked ? 100 : 0);

                DeviceProperty propertyDim = service.getParentService().getPropertyMap().get(PROP_DIM_LEVEL);
                propertyDim.setValue(primitiveValue);
                sendChangePropertyCommand(getDimServiceName(), PROP_DIM_LEVEL, primitiveValue, false);
            }

            // Cleared after every change in this branch, so a later programmatic setChecked is not
            // taken for a user tap.
            switchTouched = false;
        }
    }

    @Override
    public void updateService() {
        if (service != null) {
            // This branch requires the parent's type to equal DimService, while onCheckedChanged
            // only checks that the parent has a Level property.
            if (actionSetId != null && service.getParentService() != null && service.getParentService().getType() != null && service.getParentService().getType().equals(SERVICE_DIM)) {
                boolean state;
                DeviceProperty property = service.getParentService().getPropertyMap().get(PROP_DIM_LEVEL);
                state = property.getValue().asInt() > 0;
                switchCompat.setChecked(state);

            } else if (service.getPropertyMap().containsKey(PROPERTY)) {
                DeviceProperty property = service.getPropertyMap().get(PROPERTY);
                boolean state = property.getValue().asBoolean();
                switchCompat.setChecked(state);
            }
            setViewForDashboard();
        }
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Returns null whenever a parent service exists, so the base value is used only for a
        // light without a parent.
        if (service.getParentService() == null) {
            return super.getCurrentServiceValue();
        } else {
            return null;
         }
    }

    // Falls back to the literal DimService when the device is not cached or has no DimService;
    // otherwise it uses the name of the first match.
    private String getDimServiceName() {
        ObloDevice device = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
        String dimServiceName = SERVICE_DIM;
        if (device != null) {
            List<Service2> services = device.findServices(SERVICE_DIM);
            if (services != null && services.size() > 0) {
                dimServiceName = services.get(0).getName();
            }
        }
        return dimServiceName;
    }

    public LightService(Context context) {
        super(context, TYPE, PROPERTY, context.getResources().getString(StringIds2.stringIdDefaultLight));
    }

    public LightService(Context context, String name) {
        super(context, TYPE, PROPERTY, name);
    }
}
