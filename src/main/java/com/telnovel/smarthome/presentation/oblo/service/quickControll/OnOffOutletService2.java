/*
 * Registers a plain outlet view for the service named outlet2, reusing the shared outlet base and
 * supplying only a localised title.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BaseOutletService;

@ObloServiceView(names = {"outlet2"},
        type = "OutletService")


public class OnOffOutletService2 extends BaseOutletService {
    public OnOffOutletService2(Context context) {
        // The title is resolved through the passed context's resources, so it follows that
        // context's locale.
        super(context, context.getResources().getString(StringIds2.outlet2Title));
    }
}
