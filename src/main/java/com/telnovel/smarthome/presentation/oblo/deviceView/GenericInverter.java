/*
 * Device view for the driver name "HoymilesGenericInverter". It registers power, energy statistics
 * and chart configuration services at keys whose first value runs 0, 1, 2.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ChartConfigurationService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.EnergyStatsService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionServiceAbsoluteValue;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(
        names = {"HoymilesGenericInverter"}
)
public class GenericInverter extends AbstractDeviceCellView {
    public GenericInverter() {
        // disableHeaderServices is a no-argument call, unlike FibaroDoubleSwitch's
        // showHeaderServices(false), and here it runs before any service is added.
        disableHeaderServices();
        addPriorityService(PowerConsumptionServiceAbsoluteValue.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(EnergyStatsService.class, new BindingKey.IntQuad(1, 0));
        addPriorityService(ChartConfigurationService.class, new BindingKey.IntQuad(2, 0));
    }
}
