/*
 * Device view matched by two driver names that puts GasService and TemperatureService at IntQuad
 * keys (0, 0) and (0, 1). It adds two more services through addPriorityServiceForDashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.GasService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(names = {"CO sensor","Fibaro CO FGCD001"})
public class CoSensorCO100 extends AbstractDeviceCellView {
    public CoSensorCO100() {
        addPriorityService(GasService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(0, 1));
        // HeatService and TamperService are passed to addPriorityServiceForDashboard by class
        // alone, with no IntQuad key.
        addPriorityServiceForDashboard(HeatService.class);
        addPriorityServiceForDashboard(TamperService.class);
    }
}
