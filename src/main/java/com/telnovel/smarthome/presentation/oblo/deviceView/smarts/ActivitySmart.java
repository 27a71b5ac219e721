/*
 * Sets up the "ActivityZC" smart view with two priority services and one configure service. The
 * info service gets a four-value IntQuad and the state service a two-value one.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ActivitySmartConfigurationService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ActivitySmartInfoService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ActivitySmartStateService;

import app.core.BindingKey;

@ObloDeviceView(names = {
    "ActivityZC"
})
public class ActivitySmart extends AbstractDeviceCellView {

    public ActivitySmart() {
        addPriorityService(ActivitySmartInfoService.class, new BindingKey.IntQuad(0, 0, 2, 1));
        addPriorityService(ActivitySmartStateService.class, new BindingKey.IntQuad(2, 0));

        // The configuration service goes through addSmartConfigureService instead of the priority
        // list and takes no BindingKey.
        addSmartConfigureService(ActivitySmartConfigurationService.class);
    }
}
