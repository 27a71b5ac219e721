/*
 * Shutter configure view registered under the name "S1"; its type and content descriptions all
 * come from ShutterControllerConfigureBaseService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "S1", type = "RollerShutterSceneZC")
public class ShutterControllerConfigureService1 extends ShutterControllerConfigureBaseService
{
    public ShutterControllerConfigureService1(Context context) {
        super(context);
    }
}
