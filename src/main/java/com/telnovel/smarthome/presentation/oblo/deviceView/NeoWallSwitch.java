/*
 * Wall switch view that keys switch services 1 and 2 at (0, 0) and (1, 0). It gives the dashboard
 * switch service 0, which gets no key in this view.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WallSwitch0Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WallSwitch1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WallSwitch2Service;

@ObloDeviceView(names = {"NEO CoolCam Wall switch"})
public class NeoWallSwitch extends ObloDeviceServices {

    public NeoWallSwitch() {
        addPriorityService(WallSwitch1Service.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(WallSwitch2Service.class, new BindingKey.IntQuad(1, 0));
        addPriorityServiceForDashboard(WallSwitch0Service.class);
    }
}
