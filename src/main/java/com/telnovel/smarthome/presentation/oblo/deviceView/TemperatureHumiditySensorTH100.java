/*
 * Sets up the view for the names in the annotation on ObloDeviceServices. The constructor passes
 * TemperatureService with IntQuad (0, 0) and then HumidityService with (0, 1) to
 * addPriorityService, and adds no dashboard-only service.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = {"Temp/Hum. sensor", "Not supported"})
public class TemperatureHumiditySensorTH100 extends ObloDeviceServices {

    public TemperatureHumiditySensorTH100() {
        super();

        addPriorityService(
                TemperatureService.class,
                new IntQuad(0, 0));

        addPriorityService(
                HumidityService.class,
                new IntQuad(0, 1));
    }
}
