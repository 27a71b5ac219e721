/*
 * Panel switch view that keys three basic switch services at (0, 0), (1, 0) and (2, 0). It
 * registers three binary switch services for the dashboard instead of keying them.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BasicSwitch1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BasicSwitch2Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BasicSwitch3Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch0Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch2Service;

@ObloDeviceView(names = {"MCOHome Touch panel switch S412", "Not supported"})
public class MCOHomePanelSwitch extends ObloDeviceServices {

    public MCOHomePanelSwitch() {
        addPriorityService(BasicSwitch1Service.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(BasicSwitch2Service.class, new BindingKey.IntQuad(1, 0));
        addPriorityService(BasicSwitch3Service.class, new BindingKey.IntQuad(2, 0));
        // Numbering differs between the two sets: the keyed services run BasicSwitch1 to 3, while
        // the dashboard services run BinarySwitch0 to 2. The first keyed switch and the first
        // dashboard switch therefore carry different numbers.
        addPriorityServiceForDashboard(BinarySwitch0Service.class);
        addPriorityServiceForDashboard(BinarySwitch1Service.class);
        addPriorityServiceForDashboard(BinarySwitch2Service.class);
    }

}
