/*
 * Outlet view for service names OutletService1 or outlet1 of type OutletService, passing the
 * localized outlet 1 string to BaseOutletService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BaseOutletService;

@ObloServiceView(names = {"OutletService1", "outlet1"}, type = "OutletService")
public class OnOffOutletService1 extends BaseOutletService {

    public OnOffOutletService1(Context context) {
        super(context, context.getResources().getString(StringIds.outlet_1));
    }
}
