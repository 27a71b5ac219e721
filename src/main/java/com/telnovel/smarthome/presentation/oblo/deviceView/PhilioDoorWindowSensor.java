/*
 * Door/window view based on AbstractDeviceCellView. Its constructor places reed-contact,
 * temperature and light-intensity services at Position(0, 0), (0, 1) and (0, 2). It registers the
 * tamper service only for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ReedContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

@ObloDeviceView(names = {"Not supported"})
public class PhilioDoorWindowSensor extends AbstractDeviceCellView{
    public PhilioDoorWindowSensor(){
        super();

        addPriorityService(ReedContactService.class, new ServiceLayout.Position(0, 0));
        addPriorityService(TemperatureService.class, new ServiceLayout.Position(0,1));
        addPriorityService(LightIntensityService.class, new ServiceLayout.Position(0,2));
        // In ObloDoorWindow the tamper service gets a layout position, but here it goes only
        // through the dashboard registration.
        addPriorityServiceForDashboard(TamperService.class);

    }
}
