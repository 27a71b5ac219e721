/*
 * Configures the motion-switch view with three services. Two are passed to the addPriorityService
 * overload that takes an int and a boolean, and NightLightSwitchService is passed with a
 * three-value IntQuad and no extra arguments.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.NightLightSwitchService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = "Steinel Motion Switch")
public class SteinelMotionSwitch extends AbstractDeviceCellView {
    public SteinelMotionSwitch() {
        super();

        // The int differs between this call (1) and the PirService call (8); both pass false.
        addPriorityService(
                LightIntensityService.class,
                new IntQuad(0, 0),
                1, false);

        addPriorityService(
                PirService.class,
                new IntQuad(0, 1),
                8, false);

        addPriorityService(
                NightLightSwitchService.class,
                new IntQuad(1, 0, 2));
    }
}
