/*
 * Provides the view for the IAS zone name. Two alarm sensor services are registered as priority
 * services with IntQuad keys, and a tamper service is added through the dashboard variant.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.generic.zigbee;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmService1Sensor;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmService2Sensor;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;

import app.core.BindingKey;

@ObloDeviceView(names = {
    "ZigBeeGeneric_IASZone"
})
public class ZigBeeIASZone extends ObloDeviceServices {

    public ZigBeeIASZone() {
        // The two alarm services differ only in the second IntQuad value, 0 for the first and 1
        // for the second.
        addPriorityService(AlarmService1Sensor.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(AlarmService2Sensor.class, new BindingKey.IntQuad(0, 1));
        // TamperService is registered with just its class and no BindingKey.
        addPriorityServiceForDashboard(TamperService.class);
    }
}
