/*
 * Declares a dimmer view with two blocks of sensor, thermostat and heat services. After those
 * blocks it registers a dim control and a light control. It then adds the consumption header,
 * three indexed consumption services and a binary switch, all through the dashboard method. The
 * annotation makes LightService State exclusive under DIMMERS but gives no serviceOrder.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitchService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.GasService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceNoText;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption0DashboardService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption1DashboardService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption2DashboardService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatService;

import app.core.BindingKey;

/**
 * This annotation has the same exclusivity as the color views but omits serviceOrder.
 */
@ObloDeviceView(names = {"Qubino ZMNHDA2", "Qubino ZMNHDA2+"}, exclusiveServiceAndProp = { "LightService", "State" }, exclusivityType = "DIMMERS")
public class QubinoMicroSmart extends AbstractDeviceCellView {

    public QubinoMicroSmart() {
        // Every registration in both sensor blocks passes false and uses a key starting with 0.
        addPriorityService(TemperatureService.class,new BindingKey.IntQuad(0, 0, 2), false);
        // In the first block, Pir takes IntQuad(0, 4, 2), while Gas, Flood, Thermostat, Smoke and
        // Heat take IntQuad(0, 2, 2).
        addPriorityService(PirService.class,new BindingKey.IntQuad(0, 4, 2), false);
        addPriorityService(GasService.class,new BindingKey.IntQuad(0, 2, 2), false);
        addPriorityService(GasService.class,new BindingKey.IntQuad(0, 2, 2), false);
        addPriorityService(FloodService.class,new BindingKey.IntQuad(0, 2, 2), false);
        addPriorityService(ThermostatService.class,new BindingKey.IntQuad(0, 2, 2), false);
        addPriorityService(SmokeService.class,new BindingKey.IntQuad(0, 2, 2), false);
        addPriorityService(HeatService.class,new BindingKey.IntQuad(0, 2, 2), false);


        // The second block swaps the keys from the first block. Pir now takes IntQuad(0, 2, 2),
        // and the other services take IntQuad(0, 4, 2), so each service appears under both keys.
        addPriorityService(PirService.class,new BindingKey.IntQuad(0, 2, 2), false);
        addPriorityService(GasService.class,new BindingKey.IntQuad(0, 4, 2), false);
        addPriorityService(GasService.class,new BindingKey.IntQuad(0, 4, 2), false);
        addPriorityService(FloodService.class,new BindingKey.IntQuad(0, 4, 2), false);
        addPriorityService(ThermostatService.class,new BindingKey.IntQuad(0, 4, 2), false);
        addPriorityService(SmokeService.class,new BindingKey.IntQuad(0, 4, 2), false);
        addPriorityService(HeatService.class,new BindingKey.IntQuad(0, 4, 2), false);

        // The dim and light controls leave out the false flag, and both keys start with 1. The dim
        // control's key has a third value of 4, and the light control's has 2.
        addPriorityService(DimServiceDimmers.class, new BindingKey.IntQuad(1, 0, 4));
        addPriorityService(LightServiceNoText.class, new BindingKey.IntQuad(1, 4, 2));

        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);

        // These dashboard registrations take only the class. The three consumption services are
        // told apart by their numeric suffix.
        addPriorityServiceForDashboard(PowerConsumption0DashboardService.class);
        addPriorityServiceForDashboard(PowerConsumption1DashboardService.class);
        addPriorityServiceForDashboard(PowerConsumption2DashboardService.class);

        // This view registers BinarySwitchService only for the dashboard, never with
        // addPriorityService.
        addPriorityServiceForDashboard(BinarySwitchService.class);

    }

}
