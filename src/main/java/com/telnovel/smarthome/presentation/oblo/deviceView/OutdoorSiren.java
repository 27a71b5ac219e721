/*
 * View whose constructor, after the superclass constructor, registers a single alarm service at
 * Position(0, 0) and nothing for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmService;

@ObloDeviceView(names = {"POPP Solar Outdoor Siren"})
public class OutdoorSiren extends ObloDeviceServices {
    public OutdoorSiren(){
        super();
        addPriorityService(AlarmService.class, new ServiceLayout.Position(0, 0));
    }
}
