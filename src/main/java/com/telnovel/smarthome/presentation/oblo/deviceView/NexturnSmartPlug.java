/*
 * Plug view with the outlet service at key (0, 0). The metering service is set as header through
 * setHeaderService rather than registered for the dashboard as in the Neo plug view.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MeteringHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;

@ObloDeviceView(names = {"NexturnSmartPlug"})
public class NexturnSmartPlug extends ObloDeviceServices {
    public NexturnSmartPlug(){
        addPriorityService(OutletService.class, new BindingKey.IntQuad(0, 0));
        setHeaderService(MeteringHeaderService.class);
    }
}
