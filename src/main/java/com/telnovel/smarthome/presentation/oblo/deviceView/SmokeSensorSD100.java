/*
 * Shares one view among the five smoke-sensor names in the annotation. The constructor passes
 * SmokeService, TemperatureService and PirService to addPriorityService, then passes HeatService
 * and TamperService to addPriorityServiceForDashboard, in that order.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = {"Smoke sensor", "Heiman smoke sensor", "Fibaro Smoke FGSD002", "Smoke sensor Z3", "Not supported"})
public class SmokeSensorSD100 extends AbstractDeviceCellView {

    public SmokeSensorSD100() {
        super();

        // SmokeService takes the no-argument IntQuad, while the two calls after it pass (0, 1) and
        // (0, 2).
        addPriorityService(
                SmokeService.class,
                new IntQuad());

        addPriorityService(
                TemperatureService.class,
                new IntQuad(0, 1));

        addPriorityService(
                PirService.class,
                new IntQuad(0, 2));

        // Both dashboard calls take only a class and no IntQuad.
        addPriorityServiceForDashboard(
                HeatService.class);

        addPriorityServiceForDashboard(
                TamperService.class);
    }
}
