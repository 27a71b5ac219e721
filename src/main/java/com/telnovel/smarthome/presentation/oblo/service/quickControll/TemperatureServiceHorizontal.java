/*
 * The standard temperature view, built through the parent's two-argument constructor with the
 * horizontal flag set and registered under the TemperatureService type.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = {TemperatureService.TYPE}, type = TemperatureService.TYPE)
public class TemperatureServiceHorizontal extends TemperatureService {

    public TemperatureServiceHorizontal(Context context){ super(context, true); }
}
