/*
 * Registers a flood control at IntQuad(0, 0) and a tamper control at IntQuad(0, 1) for the
 * water-leak sensor named in the annotation. Both calls run from an instance initializer during
 * construction.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;

import app.core.BindingKey;

@ObloDeviceView(names = {"Water leak sensor", "Not supported", "Not supported"})
public class WaterLeakWD100 extends ObloDeviceServices {
    {
        addPriorityService(FloodService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(TamperService.class, new BindingKey.IntQuad(0, 1));
    }
}
