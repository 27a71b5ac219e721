/*
 * Door sensor view for the single name in the annotation, registering only the contact service at
 * key (0, 0).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ContactService;

@ObloDeviceView(names = {"NexturnDoorSensor"})
public class NexturnDoorSensor extends ObloDeviceServices {
    public NexturnDoorSensor(){
        addPriorityService(ContactService.class, new BindingKey.IntQuad(0, 0));
    }
}
