/*
 * Presents the Snapshot property as an on/off switch and reports it both as a live value and as a
 * stored scene setting. updateService copies the boolean property into the switch, and
 * getCurrentServiceValue wraps the switch state. getSceneSettings looks up an action set in the
 * shared device cache to find this device's saved snapshot entry.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.DeviceCacheManager;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.model2.DeviceProperty;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import java.util.ArrayList;
import java.util.List;

@ObloServiceView(names = SnapshotService.TYPE, type = SnapshotService.TYPE)
public class SnapshotService extends SwitchServiceView {
    public static final String TYPE = "SnapshotService";
    public static final String PROPERTY = "Snapshot";

    public SnapshotService(Context context) {
        super(context, TYPE, PROPERTY, context.getResources().getString(StringIds2.snapshot));

    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        // Reads the switch rather than the property, so a toggle the user has not yet saved is
        // what gets reported.
        return new PrimitiveValue(switchCompat.isChecked());
    }

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer actionSetId) {
        List<DeviceControlView.SceneSetting> settings = new ArrayList<>();
        // The action set is fetched from the cache twice, and this null check guards the second
        // lookup.
        if(actionSetId == null || DeviceCacheManager.getInstance().getActionSetById(actionSetId) == null)
            return settings;
        ActionSetDevice actionSetDevice = DeviceCacheManager.getInstance().getActionSetById(actionSetId).getDevices().findFirst(item -> item.getId().equals(deviceId));

        if(actionSetDevice == null)
            return settings;

        // Both names are compared ignoring case, so a stored service name "snapshotservice" still
        // matches.
        ActionSetDeviceSettings setting = actionSetDevice.getSettings().findFirst(entry -> entry.getServiceName().equalsIgnoreCase(TYPE) && entry.getProperty().equalsIgnoreCase(PROPERTY));
        if(setting == null)
            return settings;
        settings.add(new DeviceControlView.SceneSetting(setting.getServiceName(),setting.getServiceType(),setting.getProperty(),setting.getValue()));
        return settings;
    }

    @Override
    public void updateService() {
        if (service.getPropertyMap().containsKey(PROPERTY)) {
            DeviceProperty snapshotProperty = service.getPropertyMap().get(PROPERTY);
            // The switch is only changed when the property exists. The dashboard layout step below
            // runs in either case.
            switchCompat.setChecked(snapshotProperty.getValue().asBoolean());
        }
        setViewForDashboard();
    }
}
