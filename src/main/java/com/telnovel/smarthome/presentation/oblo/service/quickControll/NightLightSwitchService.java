/*
 * Binary switch view for the service name binary0, labelled with the localized night light string
 * plus a colon, built once in the constructor.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.BinarySwitchBaseService;

@ObloServiceView(names = {"binary0"}, type = "BinarySwitchService")
public class NightLightSwitchService extends BinarySwitchBaseService {

    public NightLightSwitchService(Context context) {
        super(context, context.getResources().getString(StringIds.night_light).concat(":"));
    }

}
