/*
 * Sets up the cell view for the transceiver name in the annotation: one IR blaster service at key
 * (0, 0), plus the full-view and reset-button display flags.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.IRBlasterService;

@ObloDeviceView(names = {"Heiman IR Transciever", "Not supported", "Not supported", "Not supported"},
                exclusivityType = "IR_BLASTER")
public class IRBlaster extends AbstractDeviceCellView {

    public IRBlaster(){
        addPriorityService(IRBlasterService.class, new BindingKey.IntQuad(0, 0));
        setShowFullView(true);
        showResetButton(true);
    }
}
