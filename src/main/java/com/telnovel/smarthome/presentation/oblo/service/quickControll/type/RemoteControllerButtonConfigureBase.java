/*
 * Backs a list view for configuring a remote-controller button that has no scene control. The
 * view's type is this class's simple name and its property is "Value". Its current value is always
 * false and its scene settings are always an empty list.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.service.DeviceListView;

import java.util.ArrayList;
import java.util.List;

public abstract class RemoteControllerButtonConfigureBase extends DeviceListView {

    // TYPE
    private static final String TYPE = RemoteControllerButtonConfigureBase.class
            .getSimpleName();

    // PROPERTIES NAME
    protected static final String PROPERTY_NAME = "Value";
    private Context context;

    /**
     * The type passed here is "RemoteControllerButtonConfigureBase", taken from the class name.
     */
    public RemoteControllerButtonConfigureBase(Context context) {
        super(context, RemoteControllerButtonConfigureBase.PROPERTY_NAME,
                RemoteControllerButtonConfigureBase.TYPE);
        this.context = context;
    }

    /**
     * Builds a new false value on every call rather than reading the service.
     */
    @Override
    public ServiceValue getCurrentServiceValue() {
        // Slave Button doesn't have scene control -> always returns false
        return new PrimitiveValue(false);
    }

    /**
     * Returns a new empty list on each call, so callers can add to it without affecting other
     * calls.
     */
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(){
        // Slave Button doesn't have scene control -> always return empty
        return new ArrayList<>();
    }

}
