/*
 * Builds the cell view for the "RemoteZC" device. One controller service takes the only priority
 * key, at (0, 0). Four per-button services are registered for see more, and five configure
 * services cover the four buttons plus dimming. Unlike the relay and shutter views, nothing is
 * registered as exclusive and the annotation sets no exclusivity type.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerConfigureButton1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerConfigureButton2Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerConfigureButton3Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerConfigureButton4Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerConfigureDimService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerSeeMoreButton1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerSeeMoreButton2Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerSeeMoreButton3Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerSeeMoreButton4Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.RemoteControllerService;

import app.core.BindingKey;

@ObloDeviceView(
        names = {"RemoteZC"}
)
public class RemoteSmart extends AbstractDeviceCellView {


    public RemoteSmart(){
        // A single key, (0, 0), so the grid holds this one controller rather than a per-button
        // layout like the preset views.
        addPriorityService(RemoteControllerService.class,new BindingKey.IntQuad(0, 0));

        addSmartSeeMoreService(RemoteControllerSeeMoreButton1Service.class);
        addSmartSeeMoreService(RemoteControllerSeeMoreButton2Service.class);
        addSmartSeeMoreService(RemoteControllerSeeMoreButton3Service.class);
        addSmartSeeMoreService(RemoteControllerSeeMoreButton4Service.class);

        // The configure list has one more entry than the see more list: the dim service follows
        // the four button services.
        addSmartConfigureService(RemoteControllerConfigureButton1Service.class);
        addSmartConfigureService(RemoteControllerConfigureButton2Service.class);
        addSmartConfigureService(RemoteControllerConfigureButton3Service.class);
        addSmartConfigureService(RemoteControllerConfigureButton4Service.class);
        addSmartConfigureService(RemoteControllerConfigureDimService.class);

    }
}
