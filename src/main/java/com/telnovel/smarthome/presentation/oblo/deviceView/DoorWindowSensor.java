/*
 * Device view on ObloDeviceServices, matched by eleven driver name entries, that registers two
 * contact services and TamperService.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ReedContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "Everspring Door Window Mini", "Door sensor", "Philio ZD2102", "Philio ZD2102+", "NEO CoolCam Door window sensor",
                "Not supported", "Not supported", "Sensative Strip MaZW", "Not supported", "Not supported", "Not supported" }
)
public class DoorWindowSensor extends ObloDeviceServices {

    public DoorWindowSensor() {
        // ReedContactService and ContactService both get IntQuad(0, 0) and are registered in this
        // order. How a shared key is handled is decided inside addPriorityService.
        addPriorityService(ReedContactService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(ContactService.class, new BindingKey.IntQuad(0, 0));
        // TamperService's key, IntQuad(0, 1), differs from the contact services' shared key only
        // in its second value.
        addPriorityService(TamperService.class, new BindingKey.IntQuad(0, 1));
    }
}
