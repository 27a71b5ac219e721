/*
 * Registers the S3 light-scene configure view; it adds nothing of its own and takes its type and
 * descriptions from LightControllerConfigureBaseService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "S3", type = "LightSceneZC")
public class LightControllerConfigureService3 extends LightControllerConfigureBaseService {

    public LightControllerConfigureService3(Context context) {
        super(context);
    }
}
