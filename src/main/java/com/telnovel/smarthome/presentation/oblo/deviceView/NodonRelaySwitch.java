/*
 * Relay switch cell view for both Nodon names: outlet service at (0, 0) and OnOffOutletService1 at
 * (0, 1). The constructor has no branching, so the single and the dual relay name get the same two
 * services.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OnOffOutletService1;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;

@ObloDeviceView(names = {"Nodon Dual Relay Switch", "Nodon Relay Switch"})
public class NodonRelaySwitch extends AbstractDeviceCellView {

    public NodonRelaySwitch(){
        addPriorityService(OutletService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(OnOffOutletService1.class, new BindingKey.IntQuad(0, 1));
    }
}
