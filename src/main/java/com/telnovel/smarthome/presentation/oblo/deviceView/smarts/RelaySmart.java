/*
 * Builds the relay device's cell view by registering service classes with the base view in the
 * constructor. An outlet-button service and four preset services are registered as exclusive. The
 * same five, plus a text label, get grid keys as priority entries. The presets are registered
 * again for see more, and four configure services are added.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletServiceAZCOutletButtons;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ControllerTextLabel;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.relaySmart.RelayControllerConfigureService1;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.relaySmart.RelayControllerConfigureService2;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.relaySmart.RelayControllerConfigureService3;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.relaySmart.RelayControllerConfigureService4;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.relaySmart.RelayControllerPresetService1;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.relaySmart.RelayControllerPresetService2;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.relaySmart.RelayControllerPresetService3;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.relaySmart.RelayControllerPresetService4;

import app.core.BindingKey;

@ObloDeviceView(exclusivityType = "GENERIC",
        names = {"Not supported"}
)
public class RelaySmart extends AbstractDeviceCellView {
    public RelaySmart() {
        addExclusiveServices(OutletServiceAZCOutletButtons.class, 0);

        // The presets take the same second argument, 0, as the outlet buttons; ControllerTextLabel
        // is not registered as exclusive, only as a priority entry below.
        addExclusiveServices(RelayControllerPresetService1.class,0);
        addExclusiveServices(RelayControllerPresetService2.class,0);
        addExclusiveServices(RelayControllerPresetService3.class,0);
        addExclusiveServices(RelayControllerPresetService4.class,0);


        // Keys follow the (row, index) form ServicePriorityView uses. Buttons and label fill rows
        // 0 and 1, each with a third argument 2. Presets 1 and 2 share row 2, and presets 3 and 4
        // share row 3, at indexes 0 and 1.
        addPriorityService(OutletServiceAZCOutletButtons.class,new BindingKey.IntQuad(0,0,2));
        addPriorityService(ControllerTextLabel.class,new BindingKey.IntQuad(1,0,2));
        addPriorityService(RelayControllerPresetService1.class,new BindingKey.IntQuad(2,0));
        addPriorityService(RelayControllerPresetService2.class,new BindingKey.IntQuad(2,1));
        addPriorityService(RelayControllerPresetService3.class,new BindingKey.IntQuad(3,0));
        addPriorityService(RelayControllerPresetService4.class,new BindingKey.IntQuad(3,1));


        // The same four preset classes placed on the grid are registered again for see more, in
        // the same order.
        addSmartSeeMoreService(RelayControllerPresetService1.class);
        addSmartSeeMoreService(RelayControllerPresetService2.class);
        addSmartSeeMoreService(RelayControllerPresetService3.class);
        addSmartSeeMoreService(RelayControllerPresetService4.class);

        // Configure services are separate classes from the presets and get neither a grid key nor
        // an exclusive slot.
        addSmartConfigureService(RelayControllerConfigureService1.class);
        addSmartConfigureService(RelayControllerConfigureService2.class);
        addSmartConfigureService(RelayControllerConfigureService3.class);
        addSmartConfigureService(RelayControllerConfigureService4.class);

    }
}
