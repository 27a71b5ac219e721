/*
 * Device view for six driver name entries with the same key layout as DanfosRadiatorTermostat.
 * ThermostatServiceOld and TemperatureServiceHorizontal stand in place of ThermostatService and
 * TemperatureService.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceHorizontal;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatServiceOld;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "Danfoss DRS21", "Danfoss living connect Z", "Heizungs-SteuerkorfZHT01",
                "Danfoss living connect Z", "Danfoss DRS21" ,"NussbaumThermostat" }
)
public class DanfossDRS21 extends AbstractDeviceCellView {
    public DanfossDRS21() {
        addPriorityService(ThermostatServiceOld.class, new BindingKey.IntQuad(0, 0));
        // The temperature service gets the trailing false argument here, as it does in
        // DanfosRadiatorTermostat and EurotronicsThermostat.
        addPriorityService(TemperatureServiceHorizontal.class, new BindingKey.IntQuad(1, 0), false);
    }
}
