/*
 * Device view for six driver name entries that registers FloodService and TemperatureService twice
 * each, plus TamperService by class alone.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "Fibaro FGFS-101", "Fibaro FGFS-101+", "Not supported", "Not supported", "Not supported", "Not supported" }
)
public class FibaroFGFS101 extends ObloDeviceServices {
    public FibaroFGFS101() {
        addPriorityService(FloodService.class, new BindingKey.IntQuad(0, 0));
        // This second FloodService call repeats IntQuad(0, 0) with a trailing int 1, an overload
        // distinct from the boolean one used elsewhere. TemperatureService below is paired the
        // same way on IntQuad(0, 1).
        addPriorityService(FloodService.class, new BindingKey.IntQuad(0, 0), 1);
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(0, 1));
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(0, 1), 1);
        addPriorityServiceForDashboard(TamperService.class);
    }
}
