/*
 * Binds the RollerShutterService name to a RollerShutterWidget set up for the ROLLER_SHADE shutter
 * type. The constructor only passes that type.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RollerShutterWidget;

@ObloServiceView(names = "RollerShutterService",  type = "RollerShutterService")
public class QubinoFlushShutterService extends RollerShutterWidget
{
    public QubinoFlushShutterService(Context aContext)
    {
        super(aContext, RollerShutterType.ROLLER_SHADE);
    }
}
