/*
 * Smart-plug view built on AbstractDeviceCellView rather than ObloDeviceServices. Its constructor
 * places an outlet service and a power-limit service on the layout, then registers
 * power-consumption and dim services for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerLimitService;

@ObloDeviceView(names = {"ObloSmartPlug", "ObloSmartOutlet_v2",  "ObloSmartPlugv2", "OsramLightifyPlug", "DLinkDSP-W116", "IkeaTradfriWirelessControlOutlet"})
public class ObloSmartPlug extends AbstractDeviceCellView {

    public ObloSmartPlug(){
        super();
        addPriorityService(OutletService.class, new ServiceLayout.Position(0, 0));
        // The power-limit entry passes false as a third argument, while the outlet entry above
        // uses the two-argument form.
        addPriorityService(PowerLimitService.class, new ServiceLayout.Position(1, 0), false);
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
        addPriorityServiceForDashboard(DimService.class);

    }

}
