/*
 * Device view shared by the two names in its annotation. Its constructor registers only a
 * temperature service, using the no-argument Position, once the superclass constructor has
 * finished.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

@ObloDeviceView(names = {"ObloBatterySceneController", "ZigBeeGeneric_TemperatureSenzor"})
public class ObloBSCDevice extends ObloDeviceServices {
    public ObloBSCDevice(){
        super();

        addPriorityService(TemperatureService.class, new ServiceLayout.Position());
    }
}
