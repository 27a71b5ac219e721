/*
 * Roller shutter view for RollerShutterService that only configures RollerShutterWidget for the
 * ROLLER_SHADE type; everything else comes from the parent widget.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RollerShutterWidget;

@ObloServiceView(names = {"RollerShutterService"}, type = "RollerShutterService")
public class ObloRollerShutterService extends RollerShutterWidget {

    public ObloRollerShutterService(Context context) {
        super(context, RollerShutterWidget.RollerShutterType.ROLLER_SHADE);
    }
}
