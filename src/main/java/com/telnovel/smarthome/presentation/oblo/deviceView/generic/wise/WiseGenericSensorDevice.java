/*
 * Defines a sensor device view that reuses GenericMultiSensorView and only chooses which
 * quick-control service classes go on that view's priority list. Its one constructor makes fifteen
 * addToPriorityList calls, one per service class, so every instance starts with the same classes
 * in the same sequence. It overrides nothing else, and the superclass decides how the list is read
 * and shown.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.generic.wise;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.deviceView.generic.GenericMultiSensorView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AirQualityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FallDetectionService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.GasService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.GlassBreakService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PressureInfoService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PressureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SimpleAlertService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

/**
 * The names attribute holds twelve entries, and each is the string "Not supported", so the
 * annotation carries only one distinct name value.
 */
@ObloDeviceView(names = {
        "Not supported",
        "Not supported",
        "Not supported",
        "Not supported",
        "Not supported",
        "Not supported",
        "Not supported",
        "Not supported",
        "Not supported",
        "Not supported",
        "Not supported",
        "Not supported"
})
public class WiseGenericSensorDevice extends GenericMultiSensorView {
    // The calls run in the order written, from TemperatureService first to SimpleAlertService
    // last. Any ranking the priority list keeps follows this sequence, so to move a service you
    // reorder these lines.
    public WiseGenericSensorDevice() {
        this.addToPriorityList(TemperatureService.class);
        this.addToPriorityList(GasService.class);
        this.addToPriorityList(HeatService.class);
        this.addToPriorityList(HumidityService.class);
        this.addToPriorityList(PirService.class);
        this.addToPriorityList(FloodService.class);
        this.addToPriorityList(SmokeService.class);
        this.addToPriorityList(ContactService.class);
        this.addToPriorityList(FallDetectionService.class);
        this.addToPriorityList(AirQualityService.class);
        this.addToPriorityList(GlassBreakService.class);
        this.addToPriorityList(PressureService.class);
        this.addToPriorityList(PressureInfoService.class);
        this.addToPriorityList(LightIntensityService.class);
        this.addToPriorityList(SimpleAlertService.class);
    }
}
