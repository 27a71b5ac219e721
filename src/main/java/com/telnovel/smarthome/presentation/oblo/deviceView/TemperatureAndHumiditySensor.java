/*
 * Builds a sensor view in which HumidityService and TemperatureService are passed to
 * addPriorityService with IntQuads (0, 0) and (0, 1), and TamperService is passed to
 * addPriorityServiceForDashboard. Compared with TemperatureHumiditySensorTH100, the two sensor
 * services come in the opposite order and the base class is AbstractDeviceCellView.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = "Not supported")
public class TemperatureAndHumiditySensor extends AbstractDeviceCellView {

    public TemperatureAndHumiditySensor() {
        super();

        addPriorityService(
                HumidityService.class,
                new IntQuad(0, 0));

        addPriorityService(
                TemperatureService.class,
                new IntQuad(0, 1));

        addPriorityServiceForDashboard(
                TamperService.class);
    }
}
