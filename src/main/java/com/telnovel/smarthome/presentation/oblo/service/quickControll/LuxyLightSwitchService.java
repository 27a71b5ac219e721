/*
 * Registers a BinarySwitchBaseService view for the BinarySwitchService type whose label is the
 * switch label string with a colon appended, e.g. a label Switch becomes Switch:.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BinarySwitchBaseService;

@ObloServiceView(names = "BinarySwitchService", type = "BinarySwitchService")
public class LuxyLightSwitchService extends BinarySwitchBaseService {

    public LuxyLightSwitchService(Context context) {
        super(context, context.getResources().getString(StringIds2.stringIdSwitchLabel).concat(":"));
    }
}
