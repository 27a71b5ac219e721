/*
 * Outlet view for channel 0 of a two-relay outlet, matched by the names OutletService and outlet0,
 * with a localised outlet0 title.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.QubinoFlush2RelaysOutletService;

@ObloServiceView(names = {"OutletService", "outlet0"},
        type = "OutletService")
public class Outlet0Service extends QubinoFlush2RelaysOutletService {

    public Outlet0Service(final Context context) {
        super(context, context.getResources().getString(StringIds2.outlet0Title));
        // Runs after the base constructor, through the view's own resources, to attach the channel
        // 0 description text.
        super.setContentDescriptions(getResources().getString(StringIds2.channel0Description));
    }

}
