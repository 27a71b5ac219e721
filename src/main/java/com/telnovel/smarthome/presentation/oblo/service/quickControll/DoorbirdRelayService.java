/*
 * Shows a switch tile bound to the State property, and checks the switch when that property reads
 * true.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

@ObloServiceView(names = DoorbirdRelayService.TYPE, type = DoorbirdRelayService.TYPE)
public class DoorbirdRelayService extends SwitchServiceView {



    public static final String TYPE = "DoorbirdRelayService";
    public static final String PROPERTY = "State";

    public DoorbirdRelayService(Context context) {
        // The one-argument constructor takes its title from a string resource; the two-argument
        // constructor below lets the caller supply it.
        super(context, TYPE, PROPERTY, context.getResources().getString(
                StringIds2.stringIdDoorbirdRelay));
    }

    @Override
    public void updateService() {



        if (service.getPropertyMap().containsKey(PROPERTY)) {
            DeviceProperty property = service.getPropertyMap().get(PROPERTY);
            boolean value = property.getValue().asBoolean();

          // Nothing touches the switch when State is absent, so it keeps its previous position.
          switchCompat.setChecked(value);

          }
        // Runs whether or not State was present.
        setViewForDashboard();

}
    public DoorbirdRelayService(Context context, String title) {
        super(context, TYPE, PROPERTY, title);
    }

}
