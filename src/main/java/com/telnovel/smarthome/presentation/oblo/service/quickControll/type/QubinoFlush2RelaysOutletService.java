/*
 * Binds an outlet switch view on SwitchServiceView2. Each update sets the label from the "Name"
 * property, or the initial switch text, then the switch from the boolean "State" property, and
 * finally refreshes the dashboard view. Unlike BaseOutletService, there is no dimmer-parent branch
 * and no action-set handling.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView2;

import app.util2.ContentDescriber;

/**
 * Concrete implementation of outlet widget that
 * extends {@link SwitchServiceView2}.
 */
public abstract class QubinoFlush2RelaysOutletService extends SwitchServiceView2 implements ContentDescriber {

    private static final String TYPE = "OutletService";

    // PROPERTIES NAME
    private static final String PROP_OUTLET_STATE = "State";
    private static final String PROP_NAME = "Name";

    public QubinoFlush2RelaysOutletService(Context context) {
        super(context, QubinoFlush2RelaysOutletService.TYPE, QubinoFlush2RelaysOutletService.PROP_OUTLET_STATE);
    }

    @Override
    public void setContentDescriptions(String text, Object... args) {
        super.setContentDescriptions(text, args);
    }

    @Override
    public void updateService() {
        // With no label view, only the switch state and dashboard refresh apply.
        if (switchText != null) {
            // Concrete implementation
            if(service.getPropertyMap().containsKey(PROP_NAME)) {
                switchText.setText(service.getPropertyMap().get(PROP_NAME).getValue().asString());
            } else {
                switchText.setText(initialSwitchText);
            }
            // Selection lets marquee scrolling run if the label uses it.
            switchText.setSelected(true);
        }
        // Concrete implementation
        if (service.getPropertyMap().containsKey(PROP_OUTLET_STATE)) {
            // A missing State leaves the switch unchanged; setViewForDashboard still runs.
            boolean on = service.getPropertyMap().get(PROP_OUTLET_STATE).getValue().asBoolean();
            switchCompat.setChecked(on);
        }
        setViewForDashboard();
    }

    /**
     * Same type and State property, plus an extra type passed to the superclass.
     */
    public QubinoFlush2RelaysOutletService(Context context, String type) {
        super(context, QubinoFlush2RelaysOutletService.TYPE, QubinoFlush2RelaysOutletService.PROP_OUTLET_STATE, type);
    }

}
