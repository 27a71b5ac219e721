/*
 * Device view whose constructor runs the superclass constructor and then registers a single
 * device-info service at Position(0, 0).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DeviceInfoService;

@ObloDeviceView(names = {"Not supported"})
public class NvrDevice extends ObloDeviceServices {
    public NvrDevice(){
        super();
        addPriorityService(DeviceInfoService.class, new ServiceLayout.Position(0, 0));
    }
}
