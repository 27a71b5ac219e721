/*
 * Declares the view for multilevel sensor devices on top of GenericMultiSensorView. Its
 * constructor registers nine quick-control services twice, first in the inherited priority list
 * and then in the dashboard list, in the same sequence both times. Temperature, PIR, light
 * intensity, humidity and seismograph come first, followed by smoke, flood, tamper and contact.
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

@ObloDeviceView(names={"SENSOR MULTILEVEL"})
public class UnpreferredMultiSensorDevice extends GenericMultiSensorView{


    // The explicit super() call runs first, so the parent is set up before any service is added.
    // The nine classes are the binary sensor view's set in a different order.
    public UnpreferredMultiSensorDevice() {
        super();
        addToPriorityList(TemperatureService.class);
        addToPriorityList(PirService.class);
        addToPriorityList(LightIntensityService.class);
        addToPriorityList(HumidityService.class);
        addToPriorityList(SeismographService.class);
        addToPriorityList(SmokeService.class);
        addToPriorityList(FloodService.class);
        addToPriorityList(TamperService.class);
        addToPriorityList(ContactService.class);

        // This list mirrors the priority list call for call; changing one sequence without the
        // other makes the two rankings diverge.
        addPriorityServiceForDashboard(TemperatureService.class);
        addPriorityServiceForDashboard(PirService.class);
        addPriorityServiceForDashboard(LightIntensityService.class);
        addPriorityServiceForDashboard(HumidityService.class);
        addPriorityServiceForDashboard(SeismographService.class);
        addPriorityServiceForDashboard(SmokeService.class);
        addPriorityServiceForDashboard(FloodService.class);
        addPriorityServiceForDashboard(TamperService.class);
        addPriorityServiceForDashboard(ContactService.class);
    }
}
