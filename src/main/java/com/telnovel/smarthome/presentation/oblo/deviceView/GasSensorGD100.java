/*
 * Device view whose names hold "Gas sensor" and two "Not supported" entries. It registers
 * GasService and adds TamperService by class alone.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.GasService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;

import app.core.BindingKey;

@ObloDeviceView(names = {"Gas sensor", "Not supported", "Not supported"})
public class GasSensorGD100 extends ObloDeviceServices {
    public GasSensorGD100(){
        // This is the only registration in these views that builds IntQuad with no arguments.
        addPriorityService(GasService.class, new BindingKey.IntQuad());
        addPriorityServiceForDashboard(TamperService.class);
    }
}
