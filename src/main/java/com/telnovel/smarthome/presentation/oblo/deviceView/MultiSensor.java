/*
 * Sensor view for the two Aeotec names: PIR and light intensity at (0, 0) and (0, 1), temperature
 * at (1, 0), and humidity and reed contact both at (1, 1).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ReedContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

@ObloDeviceView(names = {"Aeotec DSB05-ZWEN", "Aeotec ZW074-C"})
public class MultiSensor extends ObloDeviceServices {

    public MultiSensor() {
        addPriorityService(PirService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(LightIntensityService.class, new BindingKey.IntQuad(0, 1));
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(1, 0));
        // Humidity and reed contact are registered in that order with the same key (1, 1). A
        // change to either key has to account for the other.
        addPriorityService(HumidityService.class, new BindingKey.IntQuad(1, 1));
        addPriorityService(ReedContactService.class, new BindingKey.IntQuad(1, 1));
    }
}
