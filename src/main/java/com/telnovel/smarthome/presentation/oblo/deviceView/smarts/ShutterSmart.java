/*
 * Builds the "RollerShutterZC" cell view with the same layout as the relay view. A shutter control
 * service and four presets are registered as exclusive. The control, a text label and the presets
 * are placed on priority keys, and four configure services are added. No see more services are
 * registered.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ShutterSmartService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ControllerTextLabel;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart.ShutterControllerConfigureService1;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart.ShutterControllerConfigureService2;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart.ShutterControllerConfigureService3;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart.ShutterControllerConfigureService4;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart.ShutterControllerPresetService1;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart.ShutterControllerPresetService2;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart.ShutterControllerPresetService3;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.shutterSmart.ShutterControllerPresetService4;

import app.core.BindingKey;

@ObloDeviceView(exclusivityType = "GENERIC",names = {"RollerShutterZC"})
public class ShutterSmart extends AbstractDeviceCellView {
    public ShutterSmart() {
        // Every exclusive registration passes 0 as the second argument, matching the relay view;
        // the text label below is not among them.
        addExclusiveServices(ShutterSmartService.class, 0);
        addExclusiveServices(ShutterControllerPresetService1.class,0);
        addExclusiveServices(ShutterControllerPresetService2.class,0);
        addExclusiveServices(ShutterControllerPresetService3.class,0);
        addExclusiveServices(ShutterControllerPresetService4.class,0);


        // Rows 0 and 1 hold the shutter control and the label, each with a third argument 2.
        // Presets 1 and 2 share row 2 and presets 3 and 4 share row 3, at indexes 0 and 1.
        addPriorityService(ShutterSmartService.class,new BindingKey.IntQuad(0,0,2));
        addPriorityService(ControllerTextLabel.class,new BindingKey.IntQuad(1,0,2));
        addPriorityService(ShutterControllerPresetService1.class,new BindingKey.IntQuad(2,0));
        addPriorityService(ShutterControllerPresetService2.class,new BindingKey.IntQuad(2,1));
        addPriorityService(ShutterControllerPresetService3.class,new BindingKey.IntQuad(3,0));
        addPriorityService(ShutterControllerPresetService4.class,new BindingKey.IntQuad(3,1));


        // These configure classes get neither a grid key nor an exclusive slot. Unlike RelaySmart,
        // the presets above are not also registered for see more, so the two views differ there
        // despite their shared layout.
        addSmartConfigureService(ShutterControllerConfigureService1.class);
        addSmartConfigureService(ShutterControllerConfigureService2.class);
        addSmartConfigureService(ShutterControllerConfigureService3.class);
        addSmartConfigureService(ShutterControllerConfigureService4.class);

    }
}
