/*
 * Registers the S1 light-scene configure view; it adds nothing of its own and takes its type and
 * descriptions from LightControllerConfigureBaseService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "S1", type = "LightSceneZC")
public class LightControllerConfigureService1 extends LightControllerConfigureBaseService {

    public LightControllerConfigureService1(Context context) {
        super(context);
    }
}
