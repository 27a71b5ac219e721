/*
 * Declares the shutter view on ObloDeviceServices rather than AbstractDeviceCellView. It registers
 * one shutter control service and the power-consumption header for the dashboard, and it lists its
 * matching device names in the annotation.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.QubinoFlushShutterService;

import app.core.BindingKey;

@ObloDeviceView(names = {"Qubino Flush Shutter", "Qubino Flush Shutter DC", " Qubino Flush Shutter DC", "Not supported", "Not supported", "Not supported", "Not supported", "Fibaro Roller Shutter 3"})
public class QubinoFlushShutter extends ObloDeviceServices {
    public QubinoFlushShutter() {
        // The shutter service is the view's only keyed service, and it uses the two-argument
        // overload.
        addPriorityService(QubinoFlushShutterService.class, new BindingKey.IntQuad(0, 0));
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
    }
}
