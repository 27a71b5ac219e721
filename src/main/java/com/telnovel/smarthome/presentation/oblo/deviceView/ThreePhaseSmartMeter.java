/*
 * Builds the smart-meter view with a single service, PowerConsumptionServiceTab, passed to
 * addPriorityService. Six more classes are passed one by one to addPriorityServiceForDashboard:
 * the tab dashboard variant, three numbered power-consumption services and two numbered
 * binary-switch services. The constructor ends by passing PowerConsumptionHeaderService to
 * removeHeaderService, whereas RemotecACController passes that same class to
 * addPriorityServiceForDashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch5Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch6Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption2DashboardService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption3Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption4Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionServiceTab;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionServiceTabDashboard;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = "Goap 3phase smart meter")
public class ThreePhaseSmartMeter extends AbstractDeviceCellView {

    public ThreePhaseSmartMeter(){
        super();

        addPriorityService(
                PowerConsumptionServiceTab.class,
                new IntQuad(0, 0));

        // Every call from here on takes only a class and no IntQuad.
        addPriorityServiceForDashboard(
                PowerConsumptionServiceTabDashboard.class);

        addPriorityServiceForDashboard(
                PowerConsumption2DashboardService.class);

        addPriorityServiceForDashboard(
                PowerConsumption3Service.class);

        addPriorityServiceForDashboard(
                PowerConsumption4Service.class);

        addPriorityServiceForDashboard(
                BinarySwitch5Service.class);

        addPriorityServiceForDashboard(
                BinarySwitch6Service.class);

        // This is the only call to removeHeaderService in these views, and it runs after all the
        // add calls.
        removeHeaderService(PowerConsumptionHeaderService.class);

    }
}
