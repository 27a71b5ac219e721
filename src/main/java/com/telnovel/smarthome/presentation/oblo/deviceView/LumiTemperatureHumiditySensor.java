/*
 * Temperature and humidity view: temperature at key (0, 0) and humidity at (0, 1). The annotation
 * lists only "Not supported".
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

@ObloDeviceView(names = {"Not supported"})
public class LumiTemperatureHumiditySensor extends ObloDeviceServices{

    public LumiTemperatureHumiditySensor() {

        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(HumidityService.class, new BindingKey.IntQuad(0, 1));
    }
}
