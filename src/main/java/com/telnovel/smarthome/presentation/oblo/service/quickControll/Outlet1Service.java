/*
 * Outlet view for channel 1 of a two-relay outlet, matched by the names OutletService1 and
 * outlet1.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.QubinoFlush2RelaysOutletService;

@ObloServiceView(
        names = {"OutletService1", "outlet1"},
        type = "OutletService")
public class Outlet1Service extends QubinoFlush2RelaysOutletService {

    public Outlet1Service(final Context context) {
        // The title is the fixed literal "1st:" rather than a string resource, so it does not
        // change with the locale.
        super(context, "1st:");
        super.setContentDescriptions(getResources().getString(StringIds2.channel1Description));
    }

}
