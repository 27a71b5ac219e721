/*
 * Outlet view for the annotated list of outlet and switch names. Its constructor registers
 * OutletService twice on the layout, then registers an alarm service and a power-consumption
 * service for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption0DashboardService;

@ObloDeviceView(names = {"ObloSmartOutlet","Ritter ZW-ZDAN300","Fibaro FGWPE/F-101","Fibaro FGWPE/F-102","Duwi ZW ZSA 3500+","Philio PAN11","Receiver Switch TZ68","Ritter ZW-ZDAN300/ZW ZSA 3500","Ritter ZW-ZDAN300/ZW ZSA 3500+","Philio PAN16","Aeotec Smart Swich ZW075", "Not supported", "Not supported", "Receiver Switch TZ69", "Not supported", "Not supported", "Not supported"})
public class OutletDevice extends ObloDeviceServices {
    public OutletDevice() {
        super();
        addPriorityService(OutletService.class, new ServiceLayout.Position());
        // Uses the same class and a default Position as the line above, but through the overload
        // that takes an int, here 1. The line above uses the form without that argument.
        addPriorityService(OutletService.class, new ServiceLayout.Position(), 1);

        addPriorityServiceForDashboard(AlarmService.class);
        addPriorityServiceForDashboard(PowerConsumption0DashboardService.class);
    }
}
