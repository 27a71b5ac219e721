/*
 * Declares the services a sensor device may offer; ServicePriorityView later picks and orders them
 * per device. The constructor only registers candidates. When initializeDeviceView runs, the base
 * class walks a fixed order of service names and keeps those the device actually has, putting the
 * first three in row 0 of quick control.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ContactServiceSeeMore;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodServiceSensoryController;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.GasService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.GasServiceSensoryController;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatServiceSensoryController;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirServiceSensoryController;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeServiceSensoryController;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperServiceSensoryController;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceSensoryController;

/**
 * addServices only acts when the device name is "SensoryZC", the sole key in its order map; under
 * any other name it adds no priority or see more services.
 */
@ObloDeviceView(names = {"SensoryZC"})
public class SensorySmart extends ServicePriorityView {

    public SensorySmart(){
        // Registration order here does not set display order, which comes from the fixed list
        // Flood, Pir, Smoke, Contact, Temperature, Tamper, Heat, Gas. For example, a device with
        // Gas, Pir, Temperature and Heat gets Pir, Temperature and Heat at indexes 0 to 2. Gas is
        // left out of quick control, though its see more entry is still added.
        addToPriorityList(HeatService.class);
        addToPriorityList(PirService.class);
        addToPriorityList(GasService.class);
        addToPriorityList(FloodService.class);
        addToPriorityList(TemperatureService.class);
        addToPriorityList(SmokeService.class);
        addToPriorityList(ContactService.class);
        addToPriorityList(TamperService.class);

            // See-more classes are matched when their simple name contains the service name, so
            // ContactServiceSeeMore pairs with ContactService.
            addSmartSeeMoreServices(PirServiceSensoryController.class);
            addSmartSeeMoreServices(GasServiceSensoryController.class);
            addSmartSeeMoreServices(FloodServiceSensoryController.class);
            addSmartSeeMoreServices(TemperatureServiceSensoryController.class);
            addSmartSeeMoreServices(SmokeServiceSensoryController.class);
            addSmartSeeMoreServices(ContactServiceSeeMore.class);
        addSmartSeeMoreServices(TamperServiceSensoryController.class);
        addSmartSeeMoreServices(HeatServiceSensoryController.class);
    }

}
