/*
 * Remote-control view whose constructor runs the superclass constructor and then registers one
 * alarm sensor service at Position(0, 0). It registers no dashboard service.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmServiceSensor;

@ObloDeviceView(names = {"Philio remote control PSR03-1C"})
public class PhilioPanicTaster extends ObloDeviceServices{
    public PhilioPanicTaster(){
        super();
        addPriorityService(AlarmServiceSensor.class, new ServiceLayout.Position(0, 0));

    }
}
