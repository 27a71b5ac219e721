/*
 * Registers a roller-shutter widget for the RollerShutterService type and fixes its shutter type
 * to ROLLER_SHADE; all display and control behaviour comes from RollerShutterWidget.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RollerShutterWidget;

@ObloServiceView(names = "RollerShutterService",
        type = "RollerShutterService")
public class FibaroRollerShutterService extends RollerShutterWidget {

    public FibaroRollerShutterService(Context context) {
        super(context,RollerShutterWidget.RollerShutterType.ROLLER_SHADE);
    }
}
