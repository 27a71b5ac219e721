/*
 * Configures one view for the three device names in the annotation. LightIntensityService,
 * TemperatureService and PirService are each passed to addPriorityService twice with the same
 * IntQuad, once without and once with a trailing int of 1, for six calls in all. TamperService
 * goes to addPriorityServiceForDashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = {"Fibaro FGMS-001", "Philio PST02-B", "Fibaro FGMS-001+"})
public class Sensor3in1 extends ObloDeviceServices {

    public Sensor3in1() {
        super();

        addPriorityService(
                LightIntensityService.class,
                new IntQuad(0,0));

        // This call uses the same class and IntQuad as the call above, and the extra int 1 is the
        // only difference between the pair; the same pattern repeats for the next two services.
        addPriorityService(
                LightIntensityService.class,
                new IntQuad(0,0),
                1);

        addPriorityService(
                TemperatureService.class,
                new IntQuad(0,1));

        addPriorityService(
                TemperatureService.class,
                new IntQuad(0,1),
                1);

        addPriorityService(
                PirService.class,
                new IntQuad(0,2));

        addPriorityService(
                PirService.class,
                new IntQuad(0,2),
                1);

        addPriorityServiceForDashboard(
                TamperService.class);
    }


}
