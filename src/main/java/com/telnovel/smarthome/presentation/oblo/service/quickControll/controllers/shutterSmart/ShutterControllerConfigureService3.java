/*
 * Shutter configure view registered under the name "S3"; its type and content descriptions all
 * come from ShutterControllerConfigureBaseService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "S3", type = "RollerShutterSceneZC")
public class ShutterControllerConfigureService3 extends ShutterControllerConfigureBaseService
{
    public ShutterControllerConfigureService3(Context context) {
        super(context);
    }
}
