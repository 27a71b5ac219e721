/*
 * Builds a sensor view from three services passed to addPriorityService, plus HeatService passed
 * to addPriorityServiceForDashboard. The three IntQuads keep the first value at 0 and step the
 * second by two, so the flood, light-intensity and temperature services get 0, 2 and 4.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = "Not supported")
public class SensativStipComfortSensor extends AbstractDeviceCellView {

    public SensativStipComfortSensor(){
        super();

        addPriorityService(
                FloodService.class,
                new IntQuad(0,0));

        addPriorityService(
                LightIntensityService.class,
                new IntQuad(0,2));

        addPriorityService(
                TemperatureService.class,
                new IntQuad(0,4));

        // HeatService goes only through the dashboard method, with no IntQuad.
        addPriorityServiceForDashboard(
                HeatService.class);
    }
}
