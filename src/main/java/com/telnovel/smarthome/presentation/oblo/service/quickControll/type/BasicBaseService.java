/*
 * Binds a switch view to a "BasicService" service and sets the switch from its boolean "State"
 * property on each update.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

/**
 * Concrete implementation of basic switch widget that
 * extends {@link SwitchServiceView}.
 */
public abstract class BasicBaseService extends SwitchServiceView {

    private static final String TYPE = "BasicService";
    private static final String PROP_OUTLET_STATE = "State";

    public BasicBaseService(Context context) {
        super(context, BasicBaseService.TYPE, BasicBaseService.PROP_OUTLET_STATE);
    }

    /**
     * A missing State leaves the switch unchanged. Unlike the outlet views, this sets no label and
     * does not call setViewForDashboard.
     */
    @Override
    public void updateService() {
        // Concrete implementation
        if (service.getPropertyMap().containsKey(PROP_OUTLET_STATE)) {
            boolean on = service.getPropertyMap().get(PROP_OUTLET_STATE).getValue().asBoolean();
            switchCompat.setChecked(on);
        }
    }

    /**
     * Same type and property as the one-argument constructor, plus an extra type handed to the
     * superclass.
     */
    public BasicBaseService(Context context, String type) {
        super(context, BasicBaseService.TYPE, BasicBaseService.PROP_OUTLET_STATE, type);
    }

}
