/*
 * Outlet view for channel 2 of a two-relay outlet, matched only by the name outlet2.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.QubinoFlush2RelaysOutletService;

@ObloServiceView(
        names = {"outlet2"},
        type = "OutletService")
public class Outlet2Service extends QubinoFlush2RelaysOutletService {

    public Outlet2Service(final Context context) {
        // The title is the fixed literal "2nd:" rather than a string resource, so it does not
        // change with the locale.
        super(context, "2nd:");
        super.setContentDescriptions(getResources().getString(StringIds2.channel2Description));
    }

}
