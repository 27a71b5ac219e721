/*
 * Velocity view for the velocity4 entry that reuses the VelocityService reading and formatting and
 * only supplies a wind-gust label.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "velocity4", type = "VelocityService")
public class WindGustService extends VelocityService {
    public WindGustService(Context context) {
        super(context, context.getString(StringIds2.windGustLabel));
    }
}
