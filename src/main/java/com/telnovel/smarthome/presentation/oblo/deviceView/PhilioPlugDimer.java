/*
 * Dimmer view whose annotation sets an exclusive BasicService/State pair and the exclusivity type
 * DIMMERS. Its constructor registers a basic service and a multilevel switch service on the
 * layout, then a power-consumption service for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BasicServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MultiLevelSwitchSensorDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;

@ObloDeviceView(names = {"Receiver Switch TZ67", "MCOHome Touch panel dimmer P411", "Receiver Switch TZ67"},
        exclusiveServiceAndProp = {"BasicService", "State"},
        exclusivityType = "DIMMERS")
public class PhilioPlugDimer extends ObloDeviceServices {
    public PhilioPlugDimer() {
        super();

        // Uses the int overload with 1, while the multilevel entry below uses the two-argument
        // form.
        addPriorityService(BasicServiceDimmers.class, new ServiceLayout.Position(0, 0), 1);
        addPriorityService(MultiLevelSwitchSensorDimmers.class, new ServiceLayout.Position(1, 0));

        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
    }
}
