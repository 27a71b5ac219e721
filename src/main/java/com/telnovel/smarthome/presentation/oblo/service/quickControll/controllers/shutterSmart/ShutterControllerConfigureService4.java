/*
 * Shutter configure view registered under the name "S4"; its type and content descriptions all
 * come from ShutterControllerConfigureBaseService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "S4", type = "RollerShutterSceneZC")
public class ShutterControllerConfigureService4 extends ShutterControllerConfigureBaseService
{
    public ShutterControllerConfigureService4(Context context) {
        super(context);
    }
}
