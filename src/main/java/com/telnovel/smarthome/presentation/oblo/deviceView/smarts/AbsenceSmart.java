/*
 * Assembles the view for the "AbsenceZC" smart by filling three groups of service classes in its
 * constructor: priority services with IntQuad keys, see-more services and configure services. Each
 * group is registered in source order, and no class appears in more than one group. The view keeps
 * no state of its own, and all registration goes through AbstractDeviceCellView methods.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AbsenceSmartControlService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AbsenceSmartLastActivity;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AbsenceSmartLightConfiguration;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AbsenceSmartNextActivity;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AbsenceSmartNoiseConfiguration;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AbsenceSmartSchedulerConfiguration;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AbsenceSmartShutterConfiguration;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.IntrusionService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightSimulationService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.NoiseSimulationService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ShutterOpennessService;

import app.core.BindingKey;

@ObloDeviceView(names = { "AbsenceZC" })
public class AbsenceSmart extends AbstractDeviceCellView {

    public AbsenceSmart() {
        // The control service is the only one here with a four-value IntQuad. The last-activity
        // and next-activity services follow with two values each; both have 2 as the first value
        // and differ in the second, 0 then 1.
        addPriorityService(AbsenceSmartControlService.class, new BindingKey.IntQuad(0, 0, 2, 0));
        addPriorityService(AbsenceSmartLastActivity.class, new BindingKey.IntQuad(2, 0));
        addPriorityService(AbsenceSmartNextActivity.class, new BindingKey.IntQuad(2, 1));

        // Four see-more entries are added in this order: light simulation, shutter openness, noise
        // simulation and intrusion.
        addSmartSeeMoreService(LightSimulationService.class);
        addSmartSeeMoreService(ShutterOpennessService.class);
        addSmartSeeMoreService(NoiseSimulationService.class);
        addSmartSeeMoreService(IntrusionService.class);

        // Four configuration classes follow, the scheduler first and then the light, shutter and
        // noise configurations. None of them takes a BindingKey.
        addSmartConfigureService(AbsenceSmartSchedulerConfiguration.class);
        addSmartConfigureService(AbsenceSmartLightConfiguration.class);
        addSmartConfigureService(AbsenceSmartShutterConfiguration.class);
        addSmartConfigureService(AbsenceSmartNoiseConfiguration.class);
    }
}
