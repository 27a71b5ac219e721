/*
 * Lays out the intercom view with four services, each passed to addPriorityService with a
 * four-value IntQuad. The doorbell alarm and video streaming services both have first value 0, end
 * in 1, 1 and pass false. The door lock and light text services use first values 2 and 3, end in
 * 1, 2 and omit the boolean.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmServiceSensorDoorbell;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DoorLockSwitchService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceLightText;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TCSVideoSteamingService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = "Not supported")
public class TCSIntercom extends AbstractDeviceCellView {

    public TCSIntercom() {
        super();

        addPriorityService(
                AlarmServiceSensorDoorbell.class,
                new IntQuad(0,0,1,1),
                false);

        addPriorityService(
                TCSVideoSteamingService.class,
                new IntQuad(0,1,1,1),
                false);

        addPriorityService(
                DoorLockSwitchService.class,
                new IntQuad(2,0,1,2));

        addPriorityService(
                LightServiceLightText.class,
                new IntQuad(3,0,1,2));
    }
}
