/*
 * Device view that registers PirService, DoorbellService and DoorbirdRelayService with IntQuad
 * keys of four, four and three values. Most views here use the two-value form instead.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DoorbellService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DoorbirdRelayService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "DoorbirdD101", "Not supported", "DoorbirdD101S" }
)
public class DoorbirdD101 extends AbstractDeviceCellView {
    public DoorbirdD101() {
        // PirService and DoorbellService both pass the trailing false, while DoorbirdRelayService
        // uses the plain two-argument call with its three-value key.
        addPriorityService(PirService.class, new BindingKey.IntQuad(0, 0, 1, 1), false);
        addPriorityService(DoorbellService.class, new BindingKey.IntQuad(0, 1, 1, 2), false);
        addPriorityService(DoorbirdRelayService.class, new BindingKey.IntQuad(2, 0, 3));
    }
}
