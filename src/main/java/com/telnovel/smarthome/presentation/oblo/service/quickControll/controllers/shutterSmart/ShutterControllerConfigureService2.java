/*
 * Shutter configure view registered under the name "S2"; its type and content descriptions all
 * come from ShutterControllerConfigureBaseService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "S2", type = "RollerShutterSceneZC")
public class ShutterControllerConfigureService2 extends ShutterControllerConfigureBaseService
{
    public ShutterControllerConfigureService2(Context context) {
        super(context);
    }
}
