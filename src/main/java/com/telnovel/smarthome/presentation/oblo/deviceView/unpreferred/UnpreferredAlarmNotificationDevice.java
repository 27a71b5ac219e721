/*
 * Declares the view for devices listed under the two sensor names in its annotation, built on
 * GenericMultiSensorView. Its constructor feeds ten quick-control service classes into two
 * registries inherited from the parent: a general priority list and a dashboard priority list.
 * Both lists receive the same ten classes, but in different sequences, so each list can rank them
 * independently.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.unpreferred;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.deviceView.generic.GenericMultiSensorView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ReedContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SeismographService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

/**
 * Both names map to this one class, so alarm sensors and notification sensors get an identical
 * service setup.
 */
@ObloDeviceView(names={"SENSOR ALARM","SENSOR NOTIFICATION"})
public class UnpreferredAlarmNotificationDevice extends GenericMultiSensorView {
    public UnpreferredAlarmNotificationDevice() {
        super();
        // Temperature and light intensity are registered first here, while the dashboard list
        // below starts with smoke, flood and contact. Keep the call order if the current ranking
        // must stay the same.
        addToPriorityList(TemperatureService.class);
        addToPriorityList(LightIntensityService.class);
        addToPriorityList(TamperService.class);
        addToPriorityList(PirService.class);
        addToPriorityList(SmokeService.class);
        addToPriorityList(FloodService.class);
        addToPriorityList(ContactService.class);
        addToPriorityList(HumidityService.class);
        addToPriorityList(SeismographService.class);
        addToPriorityList(ReedContactService.class);

        // Among the three sensor views in this package, ReedContactService appears only in this
        // view's lists, and it is last in both.
        addPriorityServiceForDashboard(SmokeService.class);
        addPriorityServiceForDashboard(FloodService.class);
        addPriorityServiceForDashboard(ContactService.class);
        addPriorityServiceForDashboard(PirService.class);
        addPriorityServiceForDashboard(TamperService.class);
        addPriorityServiceForDashboard(TemperatureService.class);
        addPriorityServiceForDashboard(LightIntensityService.class);
        addPriorityServiceForDashboard(HumidityService.class);
        addPriorityServiceForDashboard(SeismographService.class);
        addPriorityServiceForDashboard(ReedContactService.class);
    }
}
