/*
 * Registers a view with no controls for the "ZoneCtrl" service name and type, and passes its
 * simple class name to EmptyServiceView as both string arguments.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.EmptyServiceView;

@ObloServiceView(names = "ZoneCtrl", type = "ZoneCtrl")
public class ControllerTextLabel extends EmptyServiceView {

    private static final String LOG_TAG = ControllerTextLabel.class.getSimpleName();

    public ControllerTextLabel(Context context) {
        super(context, LOG_TAG, LOG_TAG);
    }
}
