/*
 * Registers the S2 light-scene configure view; it adds nothing of its own and takes its type and
 * descriptions from LightControllerConfigureBaseService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "S2", type = "LightSceneZC")
public class LightControllerConfigureService2 extends LightControllerConfigureBaseService {

    public LightControllerConfigureService2(Context context) {
        super(context);
    }
}
