/*
 * View for the single annotated name whose constructor runs the superclass constructor and
 * registers one Flood0Service with the no-argument Position. It adds nothing for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.Flood0Service;

@ObloDeviceView(names = {"Everspring flood sensor"})
public class QubinoFloodSensor extends ObloDeviceServices {
    public QubinoFloodSensor() {
        super();
        addPriorityService(Flood0Service.class, new ServiceLayout.Position());
    }
}
