/*
 * Binds a switch view to a "BinarySwitchService" service, setting the switch from its boolean
 * "State" property and then refreshing the dashboard view on each update.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

/**
 * Concrete implementation of binary switch widget that
 * extends {@link SwitchServiceView}.
 */
public abstract class BinarySwitchBaseService extends SwitchServiceView {

    public static final String TYPE = "BinarySwitchService";
    private static final String PROP_BINARY_STATE = "State";

    public BinarySwitchBaseService(Context context) {
        super(context, BinarySwitchBaseService.TYPE, BinarySwitchBaseService.PROP_BINARY_STATE);
    }

    /*
        Updates switch position based on json value.
         */
    @Override
    public void updateService() {
        // Concrete implementation
        if (service.getPropertyMap().containsKey(PROP_BINARY_STATE)) {
            // A missing State leaves the switch unchanged, but setViewForDashboard below still
            // runs.
            boolean on = service.getPropertyMap().get(PROP_BINARY_STATE).getValue().asBoolean();
            switchCompat.setChecked(on);
        }
        setViewForDashboard();
    }


    /**
     * Same type and property as the one-argument constructor, with an extra type passed to the
     * superclass.
     */
    public BinarySwitchBaseService(Context context, String type) {
        super(context, BinarySwitchBaseService.TYPE, BinarySwitchBaseService.PROP_BINARY_STATE, type);
    }

}
