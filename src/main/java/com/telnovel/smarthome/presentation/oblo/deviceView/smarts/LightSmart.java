/*
 * Configures the "LightZC" smart view, whose annotation sets exclusivityType to "GENERIC". The
 * constructor fills five groups in a fixed order: exclusive services, priority services keyed by
 * IntQuad, dashboard services, see-more services and configure services. The button service and
 * the four preset services each appear in three groups: exclusive, priority and see-more.
 * DimService and ColorService appear in both the dashboard and see-more groups. The configure
 * group holds four controller configuration classes, numbered 1 to 4 like the presets.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ColorService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightColorTemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceAZCLightButtons;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.ControllerTextLabel;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart.LightControllerConfigureService1;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart.LightControllerConfigureService2;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart.LightControllerConfigureService3;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart.LightControllerConfigureService4;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart.LightControllerPresetService1;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart.LightControllerPresetService2;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart.LightControllerPresetService3;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers.lightSmart.LightControllerPresetService4;

import app.core.BindingKey;

@ObloDeviceView(names = { "LightZC" }, exclusivityType = "GENERIC")
public class LightSmart extends AbstractDeviceCellView {
    public LightSmart() {
        // All five exclusive registrations pass 0 as the second argument, and they run before any
        // priority registration.
        addExclusiveServices(LightServiceAZCLightButtons.class, 0);
        addExclusiveServices(LightControllerPresetService1.class, 0);
        addExclusiveServices(LightControllerPresetService2.class, 0);
        addExclusiveServices(LightControllerPresetService3.class, 0);
        addExclusiveServices(LightControllerPresetService4.class, 0);

        // The button service and the text label use three-value IntQuads with a third value of 2,
        // on first values 0 and 1. Presets 1 to 4 cover first values 2 and 3 against second values
        // 0 and 1, which makes a two-by-two grid.
        addPriorityService(LightServiceAZCLightButtons.class, new BindingKey.IntQuad(0, 0, 2));
        addPriorityService(ControllerTextLabel.class, new BindingKey.IntQuad(1, 0, 2));
        addPriorityService(LightControllerPresetService1.class, new BindingKey.IntQuad(2, 0));
        addPriorityService(LightControllerPresetService2.class, new BindingKey.IntQuad(2, 1));
        addPriorityService(LightControllerPresetService3.class, new BindingKey.IntQuad(3, 0));
        addPriorityService(LightControllerPresetService4.class, new BindingKey.IntQuad(3, 1));

        // Dim and color are added here for the dashboard only, with no BindingKey, and both appear
        // again in the see-more group below.
        addPriorityServiceForDashboard(DimService.class);
        addPriorityServiceForDashboard(ColorService.class);

        // The see-more group has eight entries. LightColorTemperatureService appears only in this
        // group, and ControllerTextLabel is not in it.
        addSmartSeeMoreService(LightServiceAZCLightButtons.class);
        addSmartSeeMoreService(DimService.class);
        addSmartSeeMoreService(LightColorTemperatureService.class);
        addSmartSeeMoreService(ColorService.class);
        addSmartSeeMoreService(LightControllerPresetService1.class);
        addSmartSeeMoreService(LightControllerPresetService2.class);
        addSmartSeeMoreService(LightControllerPresetService3.class);
        addSmartSeeMoreService(LightControllerPresetService4.class);

        // The four configuration classes are added without keys and are numbered to match presets
        // 1 to 4.
        addSmartConfigureService(LightControllerConfigureService1.class);
        addSmartConfigureService(LightControllerConfigureService2.class);
        addSmartConfigureService(LightControllerConfigureService3.class);
        addSmartConfigureService(LightControllerConfigureService4.class);
    }
}
