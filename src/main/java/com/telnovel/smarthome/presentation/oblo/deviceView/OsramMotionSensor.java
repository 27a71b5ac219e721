/*
 * Motion-sensor view whose constructor registers a PIR service at Position(0, 0) and a temperature
 * service at Position(0, 1). The two positions differ only in the second argument. No dashboard
 * service is added.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

@ObloDeviceView(names = {"OsramMotionSensor", "Not supported"})
public class OsramMotionSensor extends ObloDeviceServices {

    public OsramMotionSensor(){
        super();

        addPriorityService(PirService.class, new ServiceLayout.Position(0, 0));
        addPriorityService(TemperatureService.class, new ServiceLayout.Position(0, 1));

    }
}
