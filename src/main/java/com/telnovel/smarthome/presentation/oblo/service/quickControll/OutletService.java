/*
 * Plain outlet view registered for OutletService and outlet0, built on the shared outlet base with
 * a generic localised title.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BaseOutletService;

@ObloServiceView(names = {"OutletService", "outlet0"},
        type = "OutletService")
public class OutletService extends BaseOutletService {
    public OutletService(final Context context) {
        // The title is read through the application context rather than the passed context, so it
        // follows the app-wide configuration.
        super(context, SmartHomeApplication.getAppContext().getString(StringIds2.outletTitle));
    }
}
