/*
 * Registers the light2 LightService entry as an outlet-style view. It reuses BaseOutletService and
 * only supplies its own label, taken from string resources.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BaseOutletService;

@ObloServiceView(names = "light2", type = "LightService")
public class WallSwitch2Service extends BaseOutletService {

    public WallSwitch2Service(Context context) {
        // The label is resolved once, at construction, from the context's resources.
        super(context, context.getResources().getString(StringIds2.wallSwitch2Label));
    }
}
