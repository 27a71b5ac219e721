/*
 * Switch view for the WarningService type, labelled from string resources. updateService mirrors
 * the boolean WarningStatus property onto switchCompat and then runs setViewForDashboard from
 * SwitchServiceView.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import logging.Logger2;

@ObloServiceView(names = "WarningService", property = "WarningStatus", type = "WarningService")
public class WarningService extends SwitchServiceView {
     
    public static final String TYPE = "WarningService";
    public static final String PROPERTY = "WarningStatus";
    private Logger2 mLogger = Logger2.forClass(WarningService.class);

    public WarningService(Context context) {
        super(context, TYPE, PROPERTY, context.getResources().getString(StringIds2.warningLabel));
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        // Without a WarningStatus entry, the switch keeps its previous state.
        if(service.getPropertyMap().containsKey(PROPERTY)) {
            DeviceProperty property =
                    service.getPropertyMap().get(PROPERTY);
            boolean checked = property.getValue().asBoolean();
            switchCompat.setChecked(checked);
        }
        // This runs even when WarningStatus is absent, so the dashboard layout is refreshed on
        // every update.
        setViewForDashboard();
        mLogger.verbose("<--- updateService() ");
    }
}
