/*
 * Concrete dimmer-linked outlet view whose paired dimmer service type is DimService, registered
 * for OutletService and outlet0.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = {"OutletService", "outlet0"},
        type = "OutletService")
public class OutletServiceMiniDimmer extends OutletServiceDimmers {

    public OutletServiceMiniDimmer(final Context context) {
        // DimService also serves as the dimmer name when the device cache holds no service of that
        // type.
        super(context, "DimService", SmartHomeApplication.getAppContext().getString(StringIds2.outletTitle));

    }
}
