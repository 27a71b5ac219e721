/*
 * Builds an energy smart view whose annotation gives only the "Not supported" name. It registers
 * three priority services, one see-more service and one configure service. These classes come from
 * the energySmart controller packages, not the shared quickControll package.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart.ActivePowerConsumptionService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart.EnergyAlarmService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart.EnergySmartPeriodicConsumptionService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart.EnergySmartSeeMore;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.energySmart.configure.EnergySmartConfigureZCService;

import app.core.BindingKey;

@ObloDeviceView(names = {"Not supported"})
public class EnergySmart extends AbstractDeviceCellView {

    public EnergySmart() {
        addPriorityService(ActivePowerConsumptionService.class, new BindingKey.IntQuad(0, 0));
        // The periodic consumption service is the only one given a three-value IntQuad, (0, 1, 2);
        // the active power and alarm services use two values each.
        addPriorityService(EnergySmartPeriodicConsumptionService.class, new BindingKey.IntQuad(0, 1, 2));
        addPriorityService(EnergyAlarmService.class, new BindingKey.IntQuad(1, 0));

        // The see-more group and the configure group each hold a single class here.
        addSmartSeeMoreService(EnergySmartSeeMore.class);
        addSmartConfigureService(EnergySmartConfigureZCService.class);
    }
}
