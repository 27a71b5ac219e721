/*
 * Shares one view across the six name strings in the annotation, including the "Not supported"
 * entry. The constructor passes ButtonService to addPriorityService and passes AlarmServiceSensor
 * to addPriorityServiceForDashboard, which takes only the class.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmServiceSensor;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ButtonService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(
        names = {"Z-Wave>Me KFOB", "Z-Wave>Me KFOB2", "Z-Wave>Me ZME_WCD2", "Z-Wave>Me ZME_WALLC-S",
                "Philio remote control PSR03-1B", "Not supported"})
public class RemoteControllerDevice extends AbstractDeviceCellView {

    public RemoteControllerDevice() {
        super();

        // The no-argument IntQuad is passed here instead of explicit values.
        addPriorityService(
                ButtonService.class,
                new IntQuad());

        addPriorityServiceForDashboard(
                AlarmServiceSensor.class);
    }
}
