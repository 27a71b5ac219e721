/*
 * Declares a siren view with an alarm service and a tamper service. The two keys share the first
 * value 0 and differ in the second.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;

import app.core.BindingKey;

@ObloDeviceView(names = {"Netichome siren", "Philio siren PSE02-1C"})
public class QubinoSiren extends AbstractDeviceCellView {
    public QubinoSiren() {
        addPriorityService(AlarmService.class, new BindingKey.IntQuad(0, 0));
        // Only the tamper registration passes false, and the view adds nothing to the dashboard.
        addPriorityService(TamperService.class, new BindingKey.IntQuad(0, 1), false);
    }
}
