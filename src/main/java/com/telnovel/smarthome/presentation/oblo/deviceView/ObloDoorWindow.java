/*
 * Door/window view whose constructor registers contact, temperature and tamper services, in that
 * order, each with its own Position. The three positions share a first argument of 0 and differ in
 * the second (0, 1 and 2).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

@ObloDeviceView(names = {"ObloDoorWindowSensor"})
public class ObloDoorWindow  extends ObloDeviceServices {
    public ObloDoorWindow(){
        super();
        addPriorityService(ContactService.class, new ServiceLayout.Position(0, 0));
        addPriorityService(TemperatureService.class, new ServiceLayout.Position(0, 1));
        addPriorityService(TamperService.class, new ServiceLayout.Position(0, 2));
    }
}
