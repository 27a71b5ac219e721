/*
 * Declares the view for devices reported as a binary sensor, reusing GenericMultiSensorView. The
 * constructor registers nine quick-control services in the inherited priority list, then the same
 * nine in the same sequence in the dashboard list. Smoke, flood, contact, PIR and tamper come
 * before measurement services such as temperature and humidity.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.unpreferred;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.deviceView.generic.GenericMultiSensorView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SeismographService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

@ObloDeviceView(names={"SENSOR BINARY"})
public class UnpreferredBinarySensorDevice extends GenericMultiSensorView {
    // No explicit super() call is written, but Java still runs the parent's no-argument
    // constructor first, so the parent is fully constructed before these calls run.
    public UnpreferredBinarySensorDevice() {
        addToPriorityList(SmokeService.class);
        addToPriorityList(FloodService.class);
        addToPriorityList(ContactService.class);
        addToPriorityList(PirService.class);
        addToPriorityList(TamperService.class);
        addToPriorityList(TemperatureService.class);
        addToPriorityList(LightIntensityService.class);
        addToPriorityList(HumidityService.class);
        addToPriorityList(SeismographService.class);

        // Unlike the alarm and notification view, this list matches the priority list exactly and
        // leaves out ReedContactService.
        addPriorityServiceForDashboard(SmokeService.class);
        addPriorityServiceForDashboard(FloodService.class);
        addPriorityServiceForDashboard(ContactService.class);
        addPriorityServiceForDashboard(PirService.class);
        addPriorityServiceForDashboard(TamperService.class);
        addPriorityServiceForDashboard(TemperatureService.class);
        addPriorityServiceForDashboard(LightIntensityService.class);
        addPriorityServiceForDashboard(HumidityService.class);
        addPriorityServiceForDashboard(SeismographService.class);
    }
}
