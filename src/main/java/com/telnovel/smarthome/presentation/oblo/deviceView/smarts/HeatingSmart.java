/*
 * Lays out the "HeatingZC" smart view. Its four priority services have IntQuad first values 0 to
 * 3, each with a second value of 0. Seven configure services follow, one preset for each weekday
 * from Monday to Sunday. The preset control and active timeframe services use the three-argument
 * addPriorityService with false, while the thermostat and temperature services between them use
 * the two-argument form. All registration happens in the constructor.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceHeatController;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatActiveTimeframeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatPresetControlService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatServiceAZC;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ThermostatPresetServiceFriday;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ThermostatPresetServiceMonday;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ThermostatPresetServiceSaturday;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ThermostatPresetServiceSunday;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ThermostatPresetServiceThursday;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ThermostatPresetServiceTuesday;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ThermostatPresetServiceWednesday;

import app.core.BindingKey;

@ObloDeviceView(names = {"HeatingZC"})
public class HeatingSmart extends AbstractDeviceCellView {

    public HeatingSmart() {
        // The first and fourth registrations pass false as a third argument and the middle two do
        // not, so this one list mixes both overloads.
        addPriorityService(ThermostatPresetControlService.class, new BindingKey.IntQuad(0, 0), false);
        addPriorityService(ThermostatServiceAZC.class, new BindingKey.IntQuad(1, 0));
        addPriorityService(TemperatureServiceHeatController.class, new BindingKey.IntQuad(2, 0));
        addPriorityService(ThermostatActiveTimeframeService.class, new BindingKey.IntQuad(3, 0), false);

        // The weekday presets are added in calendar order, Monday through Sunday, and the
        // configure entries keep that sequence.
        addSmartConfigureService(ThermostatPresetServiceMonday.class);
        addSmartConfigureService(ThermostatPresetServiceTuesday.class);
        addSmartConfigureService(ThermostatPresetServiceWednesday.class);
        addSmartConfigureService(ThermostatPresetServiceThursday.class);
        addSmartConfigureService(ThermostatPresetServiceFriday.class);
        addSmartConfigureService(ThermostatPresetServiceSaturday.class);
        addSmartConfigureService(ThermostatPresetServiceSunday.class);
    }
}
