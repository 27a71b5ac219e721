/*
 * Builds the "AlarmZC" smart view from two kinds of registration, both made in its constructor.
 * Three alarm event services, for safety, security and malfunction, are added as priority
 * services. Each gets a two-value IntQuad whose first value steps 0, 1, 2 while the second stays
 * 0. Twelve configuration services follow, one for each alarm condition such as smoke, gas, flood,
 * tamper or power limit. The view makes no see-more or dashboard registrations and holds no
 * fields.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.smarts;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartAlarmConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartBatteryConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartContactConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartFloodConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartGasConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartHeatConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartOfflineConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartOnlineConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartPirConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartPowerLimitConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartSmokeConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmSmartTamperConfigService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MalfunctionAlarmEventService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SafetyAlarmEventService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SecurityAlarmEventService;

import app.core.BindingKey;

@ObloDeviceView(names = {
        "AlarmZC"
})
public class AlarmSmart extends AbstractDeviceCellView {

    public AlarmSmart() {
        // Safety, security and malfunction events take IntQuad first values 0, 1 and 2, in that
        // order. Each key is built on the same line as its service, so reordering these lines
        // keeps every service with its own key.
        addPriorityService(SafetyAlarmEventService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(SecurityAlarmEventService.class, new BindingKey.IntQuad(1, 0));
        addPriorityService(MalfunctionAlarmEventService.class, new BindingKey.IntQuad(2, 0));

        // Twelve addSmartConfigureService calls follow, none with a BindingKey. They run in the
        // order written, from smoke to online, and reach the superclass in that sequence.
        addSmartConfigureService(AlarmSmartSmokeConfigService.class);
        addSmartConfigureService(AlarmSmartPirConfigService.class);
        addSmartConfigureService(AlarmSmartGasConfigService.class);
        addSmartConfigureService(AlarmSmartFloodConfigService.class);
        addSmartConfigureService(AlarmSmartAlarmConfigService.class);
        addSmartConfigureService(AlarmSmartBatteryConfigService.class);
        addSmartConfigureService(AlarmSmartContactConfigService.class);
        addSmartConfigureService(AlarmSmartOfflineConfigService.class);
        addSmartConfigureService(AlarmSmartTamperConfigService.class);
        addSmartConfigureService(AlarmSmartPowerLimitConfigService.class);
        addSmartConfigureService(AlarmSmartHeatConfigService.class);
        addSmartConfigureService(AlarmSmartOnlineConfigService.class);
    }
}
